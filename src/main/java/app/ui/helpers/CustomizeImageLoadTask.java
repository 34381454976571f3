/*
 * Runnable that reads the activity's current text filter when it runs, then starts the image
 * download on a new background thread with that filter.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;

public class CustomizeImageLoadTask implements Runnable
{
    public final CustomizeImageMainActivity activity;

    public CustomizeImageLoadTask(CustomizeImageMainActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        String text_filter = activity.settings.getTextFilter();
        new Thread(new ImageDownloadRunnable(activity, text_filter)).start();
    }
}
