package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.MainActivity;

/**
 * Puts the business logo on the template as a round layer; the download runs off the main thread.
 */
public class MainBusinessLogoTask implements Runnable {
    public final MainActivity activity;

    public MainBusinessLogoTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Thread(new BusinessImageLoader(activity, activity.userPrefs.getSecondDrawFlag())).start();
    }
}
