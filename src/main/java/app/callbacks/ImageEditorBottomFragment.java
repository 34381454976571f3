/*
 * Wires the panel's three buttons to onClick, which finds the selected text layer through
 * whichever editor activity hosts the fragment and opens a text, font or colour dialog for it. The
 * stored editor mode is read on every resume and click to choose the host class, so the host
 * activity must match the mode. onResume also sets a flag on the host to show the panel is open.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.ui.activities.TextEditorDialogFragment;

import java.util.List;

import app.adapters.FontPreviewAdapter;
import app.fonts.FontProvider;
import app.ui.helpers.ColorPickedListener;
import app.ui.helpers.CustomizeNoOpClickListener;
import app.ui.helpers.EditorFontColorListener;
import app.ui.helpers.FontChoiceClickListener;
import app.ui.helpers.MainListSelectListener;
import app.ui.helpers.NoOpDialogClickListener;
import entities.TextEntity;
import layers.TextEntityState;
import prefs.EditorModePrefs;

/**
 * The panel under the canvas while a text layer is selected: change its text, font or colour.
 * The editor mode says which editor hosts it: "1" the template editor, "2" the own-photo editor.
 */
public class ImageEditorBottomFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public EditorModePrefs modePrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_editor_bottom, container, false);
        context = rootView.getContext();
        modePrefs = new EditorModePrefs(context);
        rootView.findViewById(R.id.btnEditText).setOnClickListener(this);
        rootView.findViewById(R.id.btnEditFont).setOnClickListener(this);
        rootView.findViewById(R.id.btnEditColor).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A mode other than "1" or "2" leaves both host flags untouched.
        if (modePrefs.getEditorMode().equals("1")) {
            ((MainActivity) context).isEntitySelected = true;
        } else if (modePrefs.getEditorMode().equals("2")) {
            ((CustomizeImageMainActivity) context).bottomPanelOpen = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Any mode except "1" is treated as the own-photo editor, so context is then cast to
        // CustomizeImageMainActivity.
        boolean template = modePrefs.getEditorMode().equals("1");
        MainActivity main = template ? (MainActivity) context : null;
        CustomizeImageMainActivity custom = template ? null : (CustomizeImageMainActivity) context;
        TextEntity entity = template ? main.getSelectedTextEntity() : custom.getSelectedTextEntity();
        // With no text layer selected, all three buttons do nothing.
        if (entity == null) {
            return;
        }
        // The layer of a text entity must be a TextEntityState; its text and style.color seed the
        // dialogs.
        TextEntityState state = (TextEntityState) entity.layer;
        int id = v.getId();
        if (id == R.id.btnEditText) {
            TextEditorDialogFragment dialog = new TextEditorDialogFragment();
            Bundle args = new Bundle();
            // The dialog receives the layer's current text under the editor_text_arg key.
            args.putString("editor_text_arg", state.text);
            dialog.setArguments(args);
            dialog.show(getActivity().getFragmentManager(), TextEditorDialogFragment.class.getName());
        } else if (id == R.id.btnEditFont) {
            FontProvider fonts = template ? main.editorFonts : custom.editorFonts;
            List<String> names = fonts.getFontNames();
            // The chosen row goes to a listener for the matching host class, built with the same
            // names list that the adapter shows.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.editor_select_font_text)
                    .setAdapter(new FontPreviewAdapter(context, names, fonts),
                            template ? new MainListSelectListener(main, names) : new FontChoiceClickListener(custom, names))
                    .show();
        } else if (id == R.id.btnEditColor) {
            colorpicker.ColorPickerDialogBuilder builder = new colorpicker.ColorPickerDialogBuilder(context);
            builder.setTitle(R.string.select_color);
            // The picker opens on the layer's current colour.
            builder.initialColor(state.style.color);
            builder.wheelType(1);
            builder.paletteView.setDensity(12);
            // OK and Cancel get listeners for the matching host class, each holding that activity.
            builder.setPositiveButton(R.string.ok, template ? new ColorPickedListener(main) : new EditorFontColorListener(custom));
            builder.setNegativeButton(R.string.cancel, template ? new NoOpDialogClickListener(main) : new CustomizeNoOpClickListener(custom));
            builder.build().show();
        }
    }
}
