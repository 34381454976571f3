/*
 * Positive-button handler for the logout confirmation dialog. It runs a network check through the
 * fragment's public helper fields. If the check passes, it dismisses the dialog, clears the stored
 * session and opens the login screen, then finishes the current activity. Otherwise it dismisses
 * the dialog and shows a long no-internet toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LoginActivity;

import app.fonts.ConfirmDialog;

public class LogoutConfirmListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;
    public final ConfirmDialog dialog;

    public LogoutConfirmListener(SettingsFragment settingsFragment, ConfirmDialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The network is checked again here, at confirm time, so a connection lost while the
        // dialog was open still blocks logout.
        if (settingsFragment.appUtils.isNetworkAvailable(settingsFragment.context)) {

            dialog.dismiss();

            /* Update User Session */

            settingsFragment.session.clearSession();

            /* Open Login Activity */

            Intent i = new Intent(settingsFragment.getActivity(), LoginActivity.class);
            // Together these flags start login in a new task with the old back stack cleared, so
            // Back cannot return to the logged-in screens.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            settingsFragment.startActivity(i);
            settingsFragment.getActivity().finish();

        } else {

            dialog.dismiss();

            /* If No Internet */

            Toast.makeText(settingsFragment.context, settingsFragment.getString(R.string.common_no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
