/*
 * Handles OK in the footer color picker: it saves the selected color under editor_footer_color,
 * tints the fragment's color icon and asks the host picked by editor mode to redraw the footer. It
 * reaches the prefs, the icon and the context through FooterSettingsFragment's public fields, so
 * that fragment's view must already have been created.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;

public class ColorPickerOkListener implements colorpicker.ColorPickerClickListener {

    public final FooterSettingsFragment fragment;

    public ColorPickerOkListener(FooterSettingsFragment target) {
        this.fragment = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        Log.d("Selected Color", "Val " + selectedColor);
        fragment.footerPrefs.editor.putInt("editor_footer_color", selectedColor);
        fragment.footerPrefs.editor.apply();
        fragment.colorButton.setColorFilter(selectedColor);
        if (fragment.modePrefs.getEditorMode().equals("1")) {
            ((MainActivity) fragment.context).updateFooterVisibility();
        } else if (fragment.modePrefs.getEditorMode().equals("2")) {
            ((CustomizeImageMainActivity) fragment.context).updateFooterVisibility();
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
