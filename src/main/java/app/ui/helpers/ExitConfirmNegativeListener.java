/*
 * Negative-button handler for the editor's leave dialog: a click only dismisses the dialog, so the
 * user stays put. The constructor takes the activity but keeps just the dialog.
 */
package app.ui.helpers;

import android.view.View;

import app.fonts.ConfirmDialog;
import com.lorverio.wedesign.ui.activities.MainActivity;

/**
 * Stays in the template editor.
 */
public class ExitConfirmNegativeListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ExitConfirmNegativeListener(MainActivity activity, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
