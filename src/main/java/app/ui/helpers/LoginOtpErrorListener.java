/*
 * Reports a failed request on LoginOtpVerificationActivity. It hides the loading dialog, then
 * shows one toast whose text is chosen by the Volley error subclass, with a generic message for
 * any other error.
 */
package app.ui.helpers;

import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

public class LoginOtpErrorListener implements com.android.volley.Response.ErrorListener {

    public final LoginOtpVerificationActivity activity;

    public LoginOtpErrorListener(LoginOtpVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        activity.loadingDialog.setLoading(Boolean.valueOf(false));
        // The instanceof checks stop at the first match, so a type listed later is reached only
        // when no earlier type matches the error.
        if ((volleyError instanceof com.android.volley.NetworkError)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_network_error), Toast.LENGTH_SHORT).show();
        } else if ((volleyError instanceof com.android.volley.NoConnectionError)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_no_connection_error), Toast.LENGTH_SHORT).show();
        } else if ((volleyError instanceof com.android.volley.ServerError)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_server_error), Toast.LENGTH_SHORT).show();
        } else if ((volleyError instanceof com.android.volley.TimeoutError)) {
            Toast.makeText(activity, activity.getString(R.string.common_volley_timeout_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.common_volley_error), Toast.LENGTH_SHORT).show();
        }
    }
}
