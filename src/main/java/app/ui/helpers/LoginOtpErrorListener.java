package app.ui.helpers;

import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/**
 * Handles a failed OTP login request.
 */
public class LoginOtpErrorListener implements t1.j_2.a_2 {

    public final LoginOtpVerificationActivity activity;

    public LoginOtpErrorListener(LoginOtpVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v1.f_2 volleyError) {
        // Runs before the type checks, so every error reaches it.
        activity.progressLoader.j(Boolean.valueOf(false));
        // Checked in order: the first matching type picks the message.
        if ((volleyError instanceof v1.b_2)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_network_error), Toast.LENGTH_SHORT).show();
        } else if ((volleyError instanceof v1.c_2)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_no_connection_error), Toast.LENGTH_SHORT).show();
        } else if ((volleyError instanceof v1.d_2)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_server_error), Toast.LENGTH_SHORT).show();
        } else if ((volleyError instanceof v1.e_2)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_timeout_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.common_volley_error), Toast.LENGTH_SHORT).show();
        }
    }
}
