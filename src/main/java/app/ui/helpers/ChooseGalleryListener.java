/*
 * On a click, marks the gallery as the logo source: it sets the activity's logoStatus to
 * "Gallery", shows the gallery icon and hides the camera one. INVISIBLE keeps the hidden icon's
 * space, so the layout does not shift.
 */
package app.ui.helpers;

import android.view.View;
import android.widget.ImageView;

import com.lorverio.wedesign.ui.activities.EditBusinessActivity;

/** The twin of GalleryOptionClickListener for EditBusinessActivity. */
public class ChooseGalleryListener implements View.OnClickListener {
   public final EditBusinessActivity activity;
   public final ImageView galleryIcon;
   public final ImageView cameraIcon;

   public ChooseGalleryListener(EditBusinessActivity activity, ImageView galleryIcon, ImageView cameraIcon) {
      this.activity = activity;
      this.galleryIcon = galleryIcon;
      this.cameraIcon = cameraIcon;
   }

   @Override
   public void onClick(View view) {
      this.activity.logoStatus = "Gallery";
      this.galleryIcon.setVisibility(View.VISIBLE);
      this.cameraIcon.setVisibility(View.INVISIBLE);
   }
}
