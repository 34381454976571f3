/*
 * Click listener for the gallery choice: it stores the literal "Gallery" in the activity's
 * pendingImageUrl and shows the gallery icon while hiding the camera icon.
 */
package app.ui.helpers;

import android.view.View;
import android.widget.ImageView;

import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;

public class GalleryOptionClickListener implements View.OnClickListener {
   public final AddNewBusinessActivity activity;
   public final ImageView galleryIcon;
   public final ImageView cameraIcon;

   public GalleryOptionClickListener(AddNewBusinessActivity activity, ImageView galleryIcon, ImageView cameraIcon) {
      this.activity = activity;
      this.galleryIcon = galleryIcon;
      this.cameraIcon = cameraIcon;
   }

   @Override
   public void onClick(View view) {
      // The camera listener writes "Camera" to the same field, so whichever option was clicked
      // last decides the stored value.
      this.activity.pendingImageUrl = "Gallery";
      // INVISIBLE rather than GONE keeps the hidden icon's layout space, so swapping the icons
      // does not move the surrounding views.
      this.galleryIcon.setVisibility(View.VISIBLE);
      this.cameraIcon.setVisibility(View.INVISIBLE);
   }
}
