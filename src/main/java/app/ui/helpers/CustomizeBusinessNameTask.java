/*
 * Adds a default text layer to CustomizeImageMainActivity's canvas and then moves it up and
 * redraws. The layer is built from the default color and size, the editor's default font and the
 * settings' default content.
 */
package app.ui.helpers;

import android.graphics.PointF;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import layers.TextEntityState;
import layers.TextStyle;
import entities.MotionEntity;
import entities.TextEntity;

public class CustomizeBusinessNameTask implements Runnable {

    public final CustomizeImageMainActivity activity;

    public CustomizeBusinessNameTask(CustomizeImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Raised before addEntity below, so the flag is already set by the time the entity is
        // added.
        activity.skipNextSelection = true;
        MotionEntity textEntity;
        {
            TextEntityState textEntityState = new TextEntityState(activity);

            TextStyle style = new TextStyle();
            style.color = TextEntityState.DEFAULT_COLOR;
            style.size = TextEntityState.DEFAULT_SIZE;

            style.fontName = activity.editorFonts.defaultFont;
            textEntityState.style = style;
            textEntityState.text = activity.settings.getDefaultContent();
            // The entity is sized from motionView's current width and height, which read as 0
            // until the view has been laid out.
            textEntity = new TextEntity(textEntityState, activity.motionView.getWidth(), activity.motionView.getHeight(), activity.editorFonts);
        }
        activity.motionView.addEntity(textEntity);
        // Place the new text in the upper half of the canvas
        PointF center = textEntity.getCenter();
        // Halving y moves the center halfway toward the top edge, for example from 400 to 200,
        // while x is unchanged.
        center.y *= 0.5F;
        textEntity.setCenter(center);
        activity.motionView.invalidate();
    }
}
