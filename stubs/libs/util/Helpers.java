// Stand-in for datatransport's Logging helper (com.google.android.datatransport.runtime.logging.Logging), used by the merged CCT backend role of TransportTaskHandler; it logs through android.util.Log. No job of the app reaches it.
package util;

import android.util.Log;

public final class Helpers {
    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
