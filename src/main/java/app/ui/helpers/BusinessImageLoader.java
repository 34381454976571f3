/*
 * Fetches a bitmap over HTTP, passes it through the activity's cropToCircle and wraps the result
 * in an ImageEntity sized to the motion view's current width and height; only the final adding of
 * the layer is posted to the UI thread. An exception before that post is printed and no layer is
 * added.
 */
package app.ui.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import entities.ImageEntity;
import layers.RenderSettings;
import com.lorverio.wedesign.ui.activities.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image from the given URL and adds it as an image layer to the
 * motion view of the main activity.
 */
public class BusinessImageLoader implements Runnable {
    public final MainActivity activity;
    public final String url;

    public BusinessImageLoader(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            final URL url = new URL(this.url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            final InputStream inputStream = connection.getInputStream();
            final Bitmap input = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();
            final Bitmap bitmap = activity.cropToCircle(input);
            final RenderSettings renderSettings = new RenderSettings();
            final ImageEntity request = new ImageEntity(
                    renderSettings,
                    bitmap,
                    activity.motionView.getWidth(),
                    activity.motionView.getHeight());
            // Adding the layer changes a view, which Android allows only on the UI thread.
            activity.runOnUiThread(() -> activity.motionView.addImageLayer(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
