package app.ui.helpers;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;

public final class InstallStateListener implements n6.a_2 {
    public final HomeActivity activity;

    public InstallStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        HomeActivity activity = this.activity;
        final InstallState state = (InstallState) result;
        // 11: the update has been downloaded
        if (state.c() == 11) {
            // The indefinite duration keeps the snackbar on screen until it is dismissed or its
            // action is used.
            final Snackbar snackbar = Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    activity.getString(R.string.in_app_update_completed_title_text),
                    Snackbar.LENGTH_INDEFINITE);
            final String actionText = activity.getString(R.string.in_app_update_completed_action_text);
            final HomeClickListener cl = new HomeClickListener(activity);
            final View view = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
            // With empty action text, the action view is hidden and unbound, so only the title
            // shows.
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.r = true;
                view.setVisibility(View.VISIBLE);
                ((TextView) view).setText(actionText);
                view.setOnClickListener(new a6.g_2(snackbar, cl));
            } else {
                view.setVisibility(View.GONE);
                view.setOnClickListener(null);
                snackbar.r = false;
            }
            // The white action text color is applied after the branch above, so it is set whether
            // or not the action is visible.
            int result1 = activity.getResources().getColor(R.color.colorWhite);

            SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.c.getChildAt(0);
            TextView button = contentLayout.getActionView();
            button.setTextColor(result1);
            snackbar.k();
        } else {
            Log.e("UPDATE", "Not downloaded yet");
        }
    }
}
