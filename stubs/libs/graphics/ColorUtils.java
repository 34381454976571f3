// Stand-in for androidx.core's ColorUtils with its private TEMP_ARRAY; the public calls go to the real class. Compile-only: the real library holds it, and no job of the app reaches it.
package graphics;

public class ColorUtils {
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();
}
