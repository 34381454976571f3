/*
 * Positive-button handler for the editor's leave dialog. A click calls dismiss on the dialog
 * first, then passes the activity to MainActivity's static back-press helper, so the dialog is
 * closed before the activity's own back handling runs.
 */
package app.ui.helpers;

import android.view.View;

import app.fonts.ConfirmDialog;
import com.lorverio.wedesign.ui.activities.MainActivity;

/**
 * Confirms leaving the template editor.
 */
public class ExitConfirmPositiveListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ConfirmDialog dialog;

    public ExitConfirmPositiveListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MainActivity.performSuperBackPressed(activity);
    }
}
