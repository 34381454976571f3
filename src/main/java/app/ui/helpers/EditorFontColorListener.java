/*
 * Applies a color chosen in the picker to the text entity selected in CustomizeImageMainActivity
 * and stores it under "editor_font_color". When no text entity is selected, the pick is ignored
 * and nothing is stored.
 */
package app.ui.helpers;

import android.content.DialogInterface;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import layers.TextEntityState;
import entities.TextEntity;

public class EditorFontColorListener implements colorpicker.ColorPickerClickListener {

    public final CustomizeImageMainActivity activity;

    public EditorFontColorListener(CustomizeImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int argb, Integer[] peripheralColors) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            activity.previewHelper.editor.putInt("editor_font_color", argb);
            activity.previewHelper.editor.apply();
            ((TextEntityState) textEntity.layer).style.color = argb;
            // The style is changed in place, so refresh(true) and invalidate are what bring the
            // new color to the screen.
            textEntity.refresh(true);
            activity.motionView.invalidate();
        }
    }
}
