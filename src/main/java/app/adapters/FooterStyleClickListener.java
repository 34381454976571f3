/*
 * Applies a tapped footer style. It saves the style id through the adapter's EditorPrefs, has the
 * FooterStylesFragment callback reload the styles, and then updates the footer in the hosting
 * activity.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;

import app.models.FooterStyleItem;

public class FooterStyleClickListener implements View.OnClickListener {
    public final FooterStyleAdapter adapter;
    public final FooterStyleItem item;

    @Override
    public void onClick(View v) {
        adapter.preferenceStore.setFooterStyle(item.styleId);
        adapter.callback.loadFooterStyles();
        // Mode "1" casts the context to MainActivity and mode "2" to CustomizeImageMainActivity,
        // so the context must be that activity. Any other mode only shows the error toast, after
        // the style has already been saved.
        if (adapter.editorModePrefs.getEditorMode().equals("1")) {
            ((MainActivity) adapter.context).updateFooterVisibility();
        } else if (adapter.editorModePrefs.getEditorMode().equals("2")) {
            ((CustomizeImageMainActivity) adapter.context).updateFooterVisibility();
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.common_something_went_wrong),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public FooterStyleClickListener(FooterStyleAdapter adapter, FooterStyleItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
