/*
 * Dialog click listener whose onClick does nothing, for buttons that need a listener but no action
 * beyond the dialog's own handling.
 */
package app.ui.helpers;

import android.content.DialogInterface;

import com.lorverio.wedesign.ui.activities.MainActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(MainActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
