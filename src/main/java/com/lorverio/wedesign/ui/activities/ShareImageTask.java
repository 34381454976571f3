/*
 * Downloads the image at the activity's imageUrl, saves it as a PNG under the app cache, and opens
 * the system share chooser with a FileProvider URI for it. The network fetch and decode run on
 * whichever thread calls run(). The file write and the share intent run on the activity's UI
 * thread. Any failure is printed and then dropped, so the user sees no share sheet.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImageTask implements Runnable {

    public final DownloadImageDetailsActivity activity;

    public ShareImageTask(DownloadImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The connection opens on the calling thread, so this Runnable must not be run on the
            // main thread, where Android forbids network I/O.
            HttpURLConnection connection = (HttpURLConnection) new URL (activity.imageUrl).openConnection ();
            connection.setDoInput (true);
            connection.connect ();
            InputStream stream = connection.getInputStream ();
            final Bitmap decodedBitmap = BitmapFactory.decodeStream (stream);
            stream.close ();
            connection.disconnect ();
            // decodeStream returns null when the bytes are not a decodable image. The throw lands
            // in the outer catch and stops the share.
            if (decodedBitmap == null) {
                throw new IOException ("Not an image: " + activity.imageUrl);
            }
            activity.runOnUiThread (new Runnable () {
                @Override
                public void run() {
                    Date now = new Date ();
                    // The timestamp is appended straight after the prefix with no separator. The
                    // name changes each second, so shares in different seconds do not overwrite
                    // each other's files.
                    DateFormat dateFormat = new SimpleDateFormat ("dd_MM_yyyy_HH_mm_ss");
                    StringBuilder imageName = new StringBuilder ().append ("we_design_image_share");
                    final String name = imageName.append (dateFormat.format (now)).append (".png").toString ();
                    try {
                        File imagesDir = new File (activity.getCacheDir (), "images");
                        imagesDir.mkdirs ();
                        FileOutputStream outputStream = new FileOutputStream (imagesDir + "/" + name);
                        decodedBitmap.compress (Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close ();
                    } catch (IOException exception) {
                        exception.printStackTrace ();
                        // If the write fails, it returns before building a URI, so no share is
                        // offered for a missing or partial file.
                        return;
                    }
                    File imagesDir = new File (activity.getCacheDir (), "images");
                    File newFile = new File (imagesDir, name);
                    // The authority string must match the FileProvider declared for the app, and
                    // the cache "images" directory must be one of its exposed paths. Otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri contentUri = FileProvider.getUriForFile (activity, "com.lorverio.wedesign.fileprovider", newFile);
                    if (contentUri != null) {
                        Intent shareIntent = new Intent ();
                        shareIntent.setAction (Intent.ACTION_SEND);
                        shareIntent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType (contentUri, activity.getContentResolver ().getType (contentUri));
                        shareIntent.putExtra (Intent.EXTRA_STREAM, contentUri);
                        // Intent.setType clears any data URI set earlier, so the image reaches the
                        // receiver through EXTRA_STREAM, with the type fixed as image/png.
                        shareIntent.setType ("image/png");
                        activity.startActivity (Intent.createChooser (shareIntent, "Choose an app"));
                    }

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace ();
        }
    }
}
