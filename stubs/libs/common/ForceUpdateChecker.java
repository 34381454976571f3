// Stand-in for the Remote Config force-update checker that HomeActivity inlines: it holds the
// context and the callback; HomeActivity reads the Remote Config stand-in itself.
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
