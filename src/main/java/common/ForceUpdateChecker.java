/*
 * Holds a context and a ForceUpdateCallback, each set once in the constructor; the callback
 * interface declares no methods.
 */
package common;

import android.content.Context;

public class ForceUpdateChecker {
    public final Context context;
    public final ForceUpdateCallback callback;

    public ForceUpdateChecker(Context context, ForceUpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public interface ForceUpdateCallback {
    }
}
