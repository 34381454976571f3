/*
 * Sets the font of the selected text entity in CustomizeImageMainActivity from a dialog list
 * choice and also records the name via previewHelper. The click is ignored when no text entity is
 * selected.
 */
package app.ui.helpers;

import android.content.DialogInterface;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import layers.TextEntityState;
import entities.TextEntity;

import java.util.List;

public class FontChoiceClickListener implements DialogInterface.OnClickListener {
    public final CustomizeImageMainActivity activity;
    public final List fontNames;

    public FontChoiceClickListener(CustomizeImageMainActivity activity, List fontNames) {
        this.activity = activity;
        this.fontNames = fontNames;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            // which is the clicked row and is used as an index into fontNames, so the list must be
            // in the same order as the dialog's items.
            activity.previewHelper.setFontName((String) fontNames.get(which));

            ((TextEntityState) textEntity.layer).style.fontName = (String) fontNames.get(which);
            textEntity.refresh(true);
            activity.motionView.invalidate();
        }
    }
}
