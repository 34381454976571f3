// Stand-in for androidx.core's ColorUtils with its private TEMP_ARRAY; the public calls go to the real class. Compile-only: the real library holds it, and no job of the app reaches it.
package graphics;

public class ColorUtils {
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    public static int setAlphaComponent(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int compositeColors(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}
