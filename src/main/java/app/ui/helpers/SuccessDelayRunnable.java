/*
 * After a fixed 1500 ms pause, opens targetClass in a new, cleared task and finishes the success
 * screen.
 */
package app.ui.helpers;

import android.content.Intent;

import com.lorverio.wedesign.ui.activities.SuccessMessageActivity;

public class SuccessDelayRunnable implements Runnable {

    public final SuccessMessageActivity activity;
    public final androidx.appcompat.app.AppCompatActivity context;
    public final Class<?> targetClass;

    public SuccessDelayRunnable(SuccessMessageActivity activity, androidx.appcompat.app.AppCompatActivity context, Class<?> targetClass) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public void run() {
        try {
            // Blocks the calling thread for 1500 ms. If the thread is interrupted, the stack trace
            // is printed and no navigation happens.
            Thread.sleep(1500);
            // The intent's target is resolved with context, while activity is the one that starts
            // it and is then finished.
            Intent intent = new Intent(context, targetClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
