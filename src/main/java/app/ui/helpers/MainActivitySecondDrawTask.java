package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.MainActivity;

/**
 * Puts the business logo on the template as a round layer; the download runs off the main thread.
 */
public class MainActivitySecondDrawTask implements Runnable {
    public final MainActivity activity;

    public MainActivitySecondDrawTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Thread(new BusinessImageLoader(activity, activity.userPrefs.getSecondDrawFlag())).start();
    }
}
