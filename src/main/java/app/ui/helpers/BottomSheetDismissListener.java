/*
 * Click listener that closes the bottom sheet dialog passed to its constructor, so any view it is
 * set on acts as that sheet's close control.
 */
package app.ui.helpers;

import android.view.View;

import com.lorverio.wedesign.ui.activities.EditBusinessActivity;

public class BottomSheetDismissListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public BottomSheetDismissListener(EditBusinessActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
