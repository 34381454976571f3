/*
 * Volley string request for LoginOtpVerificationActivity whose form body carries the activity's
 * mobileNumber plus device details read through its atClass helper. Headers come from ApiHeaders,
 * and results go to the listener and error listener passed to the constructor.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginOtpRequest extends com.android.volley.toolbox.StringRequest {

    public final LoginOtpVerificationActivity activity;

    public LoginOtpRequest(LoginOtpVerificationActivity activity,
                           int method,
                           String url,
                           com.android.volley.Response.Listener<String> listener,
                           com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return api.ApiHeaders.getHeaders();
    }

    @Override
    public Map<String, String> getParams() {
        // This runs when Volley builds the body, so mobileNumber must be set on the activity
        // before the request is sent.
        Map<String, String> params = new HashMap<>();
        params.put("mobile_number", activity.mobileNumber);
        params.put("device_type", "Android");
        params.put("device_id", activity.atClass.getDeviceId(activity));
        params.put("device_token", activity.atClass.getDeviceToken(activity));
        params.put("device_os_details", activity.atClass.getOsDetails());
        params.put("ip_address", activity.atClass.getIpAddress(activity));
        params.put("mac_address", activity.atClass.getMacAddress(activity));
        params.put("device_modal_details", activity.atClass.getDeviceModelDetails());
        params.put("app_version_details", activity.atClass.getAppVersionDetails());
        return params;
    }
}
