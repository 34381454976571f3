/*
 * Click handler for a ConfirmDialog button. It dismisses the dialog and then runs
 * CustomizeImageMainActivity's static default back-press handling for the given activity.
 */
package app.ui.helpers;

import android.view.View;

import app.fonts.ConfirmDialog;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;

public class CustomizeLeaveEditorListener implements View.OnClickListener {

    public final CustomizeImageMainActivity activity;
    public final ConfirmDialog dialog;

    public CustomizeLeaveEditorListener(CustomizeImageMainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the back press runs, so it is gone before the activity
        // acts on Back.
        dialog.dismiss();
        CustomizeImageMainActivity.performDefaultBackPressed(activity);
    }
}
