package layers;

import android.content.Context;
import android.graphics.Color;

/**
 * A text layer: its text and style on top of its place on the canvas.
 */
public class TextEntityState extends RenderSettings {
    public static final int DEFAULT_COLOR = Color.BLACK;
    public static final float DEFAULT_SIZE = 0.08f;

    public String text = "";
    public TextStyle style = new TextStyle();

    public TextEntityState(Context context) {
    }
}
