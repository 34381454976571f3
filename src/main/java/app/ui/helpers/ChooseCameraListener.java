/*
 * On a click, marks the camera as the logo source: it sets the activity's logoStatus to "Camera",
 * shows the camera icon and hides the gallery one. INVISIBLE keeps the hidden icon's space, so the
 * layout does not shift.
 */
package app.ui.helpers;

import android.view.View;
import android.widget.ImageView;

import com.lorverio.wedesign.ui.activities.EditBusinessActivity;

/** The twin of CameraOptionClickListener for EditBusinessActivity. */
public class ChooseCameraListener implements View.OnClickListener {
   public final EditBusinessActivity activity;
   public final ImageView galleryIcon;
   public final ImageView cameraIcon;

   public ChooseCameraListener(EditBusinessActivity activity, ImageView galleryIcon, ImageView cameraIcon) {
      this.activity = activity;
      this.galleryIcon = galleryIcon;
      this.cameraIcon = cameraIcon;
   }

   @Override
   public void onClick(View view) {
      this.activity.logoStatus = "Camera";
      this.galleryIcon.setVisibility(View.INVISIBLE);
      this.cameraIcon.setVisibility(View.VISIBLE);
   }
}
