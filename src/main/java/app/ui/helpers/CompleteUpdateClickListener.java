/*
 * Click handler that asks the home activity's update manager to finish an update; the activity
 * reference is all it holds.
 */
package app.ui.helpers;

import android.view.View;

import com.lorverio.wedesign.ui.activities.HomeActivity;

public class CompleteUpdateClickListener implements View.OnClickListener {
   public final HomeActivity activity;

   public CompleteUpdateClickListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.updateManager.completeUpdate();
   }
}
