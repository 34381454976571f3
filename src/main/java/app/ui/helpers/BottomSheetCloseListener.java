/*
 * Click listener that closes a bottom sheet dialog: the dialog is captured at construction, and
 * each click on the view it is attached to dismisses it.
 */
package app.ui.helpers;

import android.view.View;

import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;

public class BottomSheetCloseListener implements View.OnClickListener {
   public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

   public BottomSheetCloseListener(AddNewBusinessActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
      this.sheet = sheet;
   }

   @Override
   public void onClick(View view) {
      this.sheet.dismiss();
   }
}
