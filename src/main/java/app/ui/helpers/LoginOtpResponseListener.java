/*
 * Handles the JSON reply to LoginOtpVerificationActivity's request and hides the loading dialog on
 * every path. The server "message" is stored in responseMessage and toasted whatever the flag is.
 * Only flag 1 also restarts the resend timer and clears the OTP inputs. Invalid JSON toasts a
 * generic error.
 */
package app.ui.helpers;

import android.util.Log;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOtpResponseListener implements com.android.volley.Response.Listener<String> {

    public final LoginOtpVerificationActivity activity;

    public LoginOtpResponseListener(LoginOtpVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("RESPONSE", response.toString());
        try {
            JSONObject object = new JSONObject(response);
            int flag = object.optInt("flag");
            // The message is stored before the flag is checked, so responseMessage holds this
            // reply's text even when the request failed.
            activity.responseMessage = object.optString("message");
            if (flag == 1) {
                activity.loadingDialog.setLoading(Boolean.FALSE);
                Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_SHORT).show();
                activity.startResendTimer();
                // The timer restarts before the boxes are cleared.
                activity.clearOtpFields();
            } else {
                activity.loadingDialog.setLoading(Boolean.FALSE);
                Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.setLoading(Boolean.FALSE);
            Toast.makeText(activity, activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
