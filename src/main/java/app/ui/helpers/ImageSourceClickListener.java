/*
 * Confirm-button handler for the image-source bottom sheet. It reads the choice the activity
 * stored in pendingImageUrl and either opens the gallery picker or launches the camera, after
 * checking runtime permissions. When a permission is missing, it requests that permission and
 * launches nothing on this click. The camera path builds a file path, saves it in cameraPrefs, and
 * passes it to the camera as the output location.
 */
package app.ui.helpers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.fonts.BusinessPreferences;
import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSourceClickListener implements View.OnClickListener
{
    public final AddNewBusinessActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public ImageSourceClickListener(AddNewBusinessActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet)
    {
        this.activity=activity;
        this.bottomSheet=bottomSheet;
    }

    @Override
    public void onClick(View v)
    {
        // A null or empty choice means nothing was selected, so the sheet stays open and a prompt
        // toast is shown.
        if((activity.pendingImageUrl!=null && !activity.pendingImageUrl.isEmpty() && !activity.pendingImageUrl.equals("")))
        {
            if(activity.pendingImageUrl.equals("Gallery"))
            {
                bottomSheet.dismiss();
                boolean granted = false;
                // Read and write storage must both be granted; otherwise both are requested
                // together with request code 4.
                if(ContextCompat.checkSelfPermission(activity, MainActivity.READ_STORAGE)==PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, MainActivity.WRITE_STORAGE)==PackageManager.PERMISSION_GRANTED)
                {
                    granted = true;
                }
                else
                {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{MainActivity.READ_STORAGE, MainActivity.WRITE_STORAGE}, 4);
                }
                if(granted)
                {
                    // Request code 1 marks the gallery pick when its result returns to the
                    // activity.
                    activity.startActivityForResult(new Intent("android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                }
            }
            else if(activity.pendingImageUrl.equals("Camera"))
            {
                bottomSheet.dismiss();
                boolean granted = false;
                // The camera permission is requested with request code 3.
                if(ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA")!=PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 3);
                }
                else
                {
                    granted = true;
                }
                // Capture also requires the device to report a camera; without one, the click does
                // nothing further after dismissing the sheet.
                if(granted && activity.getPackageManager().hasSystemFeature("android.hardware.camera"))
                {
                    Date date = new Date();
                    // Only minutes and seconds go into the name; for example, a capture at
                    // 10:07:42 gives business_profile_image-07-42.jpg.
                    DateFormat format = new SimpleDateFormat("-mm-ss");
                    String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .getPath() + "/WeDesign";
                    File dir = new File(dirPath);
                    // Creates the folder, and any missing parents, under the public Downloads
                    // directory.
                    dir.mkdirs();
                    String imagePath = dir.getPath() + "/business_profile_image" + format.format(date) + ".jpg";
                    File imageFile = new File(imagePath);
                    String path = imageFile.getPath();
                    BusinessPreferences preferences = activity.cameraPrefs;
                    // The target path is saved under business_logo_uri before the camera starts;
                    // apply writes it asynchronously.
                    preferences.editor.putString("business_logo_uri", path);
                    preferences.editor.apply();
                    Uri uri = Uri.fromFile(imageFile);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The output extra asks the camera app to write the full image to this file
                    // URI; request code 2 marks the capture result.
                    intent.putExtra("output", uri);
                    activity.startActivityForResult(intent, 2);
                }
            }
            else
            {
                // Any other stored value dismisses the sheet and shows a generic error.
                bottomSheet.dismiss();
                Toast.makeText(activity, activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.edit_business_profile_picture_please_select_at_least_one_option_text), Toast.LENGTH_SHORT).show();
        }
    }
}
