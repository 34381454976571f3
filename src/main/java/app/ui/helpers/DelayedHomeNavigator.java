/*
 * Runnable that waits half a second, then opens the home screen as a fresh task and closes the
 * biometric-check activity.
 */
package app.ui.helpers;

import android.content.Intent;

import com.lorverio.wedesign.ui.activities.CheckBiometricsLockActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;

public class DelayedHomeNavigator implements Runnable
{
    public final CheckBiometricsLockActivity activity;

    public DelayedHomeNavigator(CheckBiometricsLockActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        try
        {
            // Blocks the calling thread for 500 ms; if the wait is interrupted, the trace is
            // printed and navigation is skipped entirely.
            Thread.sleep(500);
            Intent intent = new Intent(activity, HomeActivity.class);
            // Clearing the task leaves home as the only activity, so pressing back from home does
            // not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
