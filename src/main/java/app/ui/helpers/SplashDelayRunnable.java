/*
 * Leaves the splash screen for WelcomeActivity. The flags start it in a new task and clear the
 * existing one, so Back cannot return to the splash.
 */
package app.ui.helpers;

import android.content.Intent;

import com.lorverio.wedesign.ui.activities.SplashActivity;
import com.lorverio.wedesign.ui.activities.WelcomeActivity;

public class SplashDelayRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // finish ends the splash activity itself once the welcome screen has been started.
        activity.finish();
    }
}
