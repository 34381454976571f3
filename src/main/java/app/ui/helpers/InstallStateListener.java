/*
 * Watches in-app update progress from Play Core: once the update is downloaded it shows a snackbar
 * on the activity's content view whose action is handled by CompleteUpdateClickListener, and every
 * other status is only logged.
 */
package app.ui.helpers;

import android.util.Log;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final HomeActivity activity;

    public InstallStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or its action
            // is tapped.
            final Snackbar snackbar = Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    activity.getString(R.string.in_app_update_completed_title_text),
                    Snackbar.LENGTH_INDEFINITE);
            final String actionText = activity.getString(R.string.in_app_update_completed_action_text);
            // With empty action text, the action view is hidden, so only the title shows.
            snackbar.setAction(actionText, new CompleteUpdateClickListener(activity));
            snackbar.setActionTextColor(activity.getResources().getColor(R.color.colorWhite));
            snackbar.show();
        } else {
            // Pending, downloading, installing and failed states all land here; the listener keeps
            // no state, so each later callback is checked again.
            Log.e("UPDATE", "Not downloaded yet");
        }
    }
}
