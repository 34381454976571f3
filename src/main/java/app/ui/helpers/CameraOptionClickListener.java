/*
 * Click listener for the camera choice: it stores the literal "Camera" in the activity's
 * pendingImageUrl and shows the camera icon while hiding the gallery icon.
 */
package app.ui.helpers;

import android.view.View;
import android.widget.ImageView;

import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;

public class CameraOptionClickListener implements View.OnClickListener {
   public final AddNewBusinessActivity activity;
   public final ImageView galleryIcon;
   public final ImageView cameraIcon;

   public CameraOptionClickListener(AddNewBusinessActivity activity, ImageView galleryIcon, ImageView cameraIcon) {
      this.activity = activity;
      this.galleryIcon = galleryIcon;
      this.cameraIcon = cameraIcon;
   }

   @Override
   public void onClick(View view) {
      // The gallery listener writes "Gallery" to the same field, so whichever option was clicked
      // last decides the stored value.
      this.activity.pendingImageUrl = "Camera";
      // INVISIBLE rather than GONE keeps the hidden icon's layout space, so swapping the icons
      // does not move the surrounding views.
      this.galleryIcon.setVisibility(View.INVISIBLE);
      this.cameraIcon.setVisibility(View.VISIBLE);
   }
}
