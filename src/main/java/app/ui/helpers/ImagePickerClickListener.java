/*
 * Reacts to a click on the business logo sheet: logoStatus selects gallery or camera, the sheet is
 * dismissed and the runtime permissions for that source are checked. With permissions granted it
 * launches the gallery picker, or the camera with an output file whose path is saved to the
 * business preferences; otherwise it only requests the permissions. Results come back to the
 * activity under the request codes used here.
 */
package app.ui.helpers;

import android.Manifest;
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
import com.lorverio.wedesign.ui.activities.EditBusinessActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePickerClickListener implements View.OnClickListener {
    public final EditBusinessActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public ImagePickerClickListener(EditBusinessActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        final String logoStatus = activity.logoStatus;
        // A null or empty status means no source was picked yet, so the sheet stays open and only
        // a toast is shown.
        if (logoStatus == null || logoStatus.isEmpty() || logoStatus.equals("")) {
            Toast.makeText(activity,
                    activity.getString(R.string.edit_business_profile_picture_please_select_at_least_one_option_text),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (logoStatus.equals("Gallery")) {
            // The sheet is dismissed before the permission check, so it closes even when only a
            // permission request follows.
            sheet.dismiss();
            // check permission
            final EditBusinessActivity activity = this.activity;
            boolean permissionRead, permissionWrite;
            permissionRead = ContextCompat.checkSelfPermission(activity,
                    MainActivity.READ_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            permissionWrite = ContextCompat.checkSelfPermission(activity,
                    MainActivity.WRITE_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            // check permission : as required to read and write the files
            if (!permissionRead || !permissionWrite) {
                // If either permission is missing both are requested together and this click ends
                // without opening the picker; code 4 tags the answer in the activity's permission
                // callback.
                ActivityCompat.requestPermissions(activity, new String[]{
                                MainActivity.READ_STORAGE,
                                MainActivity.WRITE_STORAGE},
                        4);
            } else {
                // intent to gallery for selection
                final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                        .Images
                        .Media
                        .EXTERNAL_CONTENT_URI);
                // start the selection of image from gallery
                activity.startActivityForResult(photoPickerIntent, 1);
            }
        } else if (logoStatus.equals("Camera")) {
            sheet.dismiss();
            // check permission
            final EditBusinessActivity activity = this.activity;
            boolean permissionCam = false;
            permissionCam = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
            // check permission or request it for camera
            if (!permissionCam) {
                // Without camera permission only the request, tagged with code 3, is made; the
                // camera is not opened on this click.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 3);
            } else {
                // On a device without a camera feature nothing further happens, and since the
                // sheet is already dismissed the click ends silently.
                if (activity.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    // get date for naming the image file
                    final Date date = new Date();
                    // create simple format for file name
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("-mm-ss");
                    // file path with name
                    final String imageFileName = Environment
                            .getExternalStoragePublicDirectory(Environment
                                    .DIRECTORY_DOWNLOADS)
                            .getPath() + "/WeDesign";
                    // Photos go in a subfolder of the public Downloads directory; mkdirs creates
                    // any missing parents and leaves an existing folder as is.
                    final File newdir = new File(imageFileName);
                    newdir.mkdirs();

                    // The name uses only the minute and second of the current time, so a photo
                    // taken at 14:05:09 is saved as business_profile_image-05-09.jpg.
                    final String fullImageSavePath = newdir.getPath()
                            + "/business_profile_image"
                            + simpleDateFormat.format(date)
                            + ".jpg";

                    final File imageFile = new File(fullImageSavePath);

                    final BusinessPreferences preferences = activity.preferences;
                    // With EXTRA_OUTPUT the camera writes the photo to that file rather than
                    // returning it in the result, so the path is stored under business_logo_uri
                    // before the camera starts.
                    preferences.editor.putString("business_logo_uri", imageFile.getPath());
                    preferences.editor.apply();

                    final Uri imageUri = Uri.fromFile(imageFile);

                    final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Code 2 tags the camera result delivered to the activity.
                    activity.startActivityForResult(cameraIntent, 2);
                }
            }
        } else {
            // Any status other than the two known sources closes the sheet and shows a generic
            // error.
            sheet.dismiss();
            Toast.makeText(activity,
                    activity.getString(R.string.common_something_went_wrong),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
