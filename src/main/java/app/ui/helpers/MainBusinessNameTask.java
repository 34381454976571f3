/*
 * Runnable that adds a text layer holding the user's saved text to the template canvas. It builds
 * a text state with the default colour, size and font, sizes the entity to the canvas's current
 * width and height, adds it, then halves its centre's y and redraws.
 */
package app.ui.helpers;

import android.graphics.PointF;

import com.lorverio.wedesign.ui.activities.MainActivity;

public class MainBusinessNameTask implements Runnable
{
    public final MainActivity activity;

    public MainBusinessNameTask(MainActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        // Set before addEntity, which selects the new layer and tells the callback, so the flag is
        // already set for that call.
        activity.skipNextCallback=true;
        layers.TextEntityState textEntityState = new layers.TextEntityState(activity);
        layers.TextStyle params = new layers.TextStyle();
        params.color= layers.TextEntityState.DEFAULT_COLOR;
        params.size= layers.TextEntityState.DEFAULT_SIZE;
        params.fontName= activity.editorFonts.defaultFont;
        textEntityState.style = params;
        textEntityState.text = activity.userPrefs.getText();
        entities.MotionEntity entity = new entities.TextEntity(textEntityState,
                activity.motionView.getWidth(), activity.motionView.getHeight(), activity.editorFonts);
        activity.motionView.addEntity(entity);
        // Place the new text entity halfway up from its default center
        PointF center = entity.getCenter();
        center.y *= 0.5F;
        entity.moveCenterTo(center);
        activity.motionView.invalidate();
    }
}
