package app.ui.helpers;

import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;

/**
 * Error listener for {@link BusinessRegistrationRequest} with custom error messages for each error
 * type.
 */
public class RegistrationErrorListener implements t1.j_2.a_2 {
    public final AddNewBusinessActivity activity;

    public RegistrationErrorListener(AddNewBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v1.f_2 result) {
        // Every error path runs saveProgress.j(false) before a message is chosen.
        activity.saveProgress.j(false);
        // Types are tested in this order and the first match picks the message. Any other error
        // shows the generic error text.
        if (result instanceof v1.b_2) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_network_error),
                    Toast.LENGTH_SHORT).show();
        } else if (result instanceof v1.c_2) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_no_connection_error),
                    Toast.LENGTH_SHORT).show();
        } else if (result instanceof v1.d_2) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_server_error),
                    Toast.LENGTH_SHORT).show();
        } else if (result instanceof v1.e_2) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_timeout_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
