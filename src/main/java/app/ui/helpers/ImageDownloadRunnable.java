/*
 * Downloads an image from a URL and has CustomizeImageMainActivity crop it to a circle. It then
 * wraps the result in an ImageEntity sized to motionView and posts the add to the UI thread. Any
 * exception before that post is printed, and no entity is added.
 */
package app.ui.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import layers.RenderSettings;
import entities.ImageEntity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadRunnable implements Runnable {

    public final CustomizeImageMainActivity activity;
    public final String imageUrl;

    public ImageDownloadRunnable(CustomizeImageMainActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = ((HttpURLConnection) url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, and that value is passed on to
            // cropBitmapToCircle as it is.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();
            Bitmap circularBitmap = activity.cropBitmapToCircle(bitmap);
            RenderSettings settings = new RenderSettings();
            ImageEntity imageLayer = new ImageEntity(settings, circularBitmap, activity.motionView.getWidth(), activity.motionView.getHeight());
            // Only addEntity runs on the UI thread, because it changes the view; the download and
            // entity construction stay on the calling thread.
            activity.runOnUiThread(() -> activity.motionView.addEntity(imageLayer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
