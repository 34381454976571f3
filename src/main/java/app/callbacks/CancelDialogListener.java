/*
 * Click handler for a dialog's negative button that only dismisses the given confirm dialog and
 * takes no further action.
 */
package app.callbacks;

import android.view.View;

import app.fonts.ConfirmDialog;

public class CancelDialogListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public CancelDialogListener(SettingsFragment settingsFragment, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
