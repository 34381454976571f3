/*
 * Applies a color chosen in the color picker to the currently selected text entity: it stores the
 * color under editor_font_color through editorStateHelper's editor, sets it on the entity's text
 * style, then refreshes the entity and redraws the motion view.
 */
package app.ui.helpers;

import android.content.DialogInterface;

import entities.TextEntity;
import layers.TextEntityState;
import com.lorverio.wedesign.ui.activities.MainActivity;

public class ColorPickedListener implements colorpicker.ColorPickerClickListener {
    public final MainActivity activity;

    public ColorPickedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface,
                  int selectedColor,
                  Integer[] integers) {
        final TextEntity textEntity = activity.getSelectedTextEntity();
        // With no text entity selected the pick is ignored and not saved.
        if (textEntity != null) {
            activity.editorStateHelper.editor.putInt("editor_font_color", selectedColor);
            activity.editorStateHelper.editor.apply();
            final TextEntityState textLayer = (TextEntityState) textEntity.layer;
            textLayer.style.color = selectedColor;
            textEntity.refresh(true);
            activity.motionView.invalidate();
        }
    }
}
