/*
 * Volley string request for login. Its headers come from the shared API header helper, and its
 * form parameters are read from the login activity when Volley builds the body. Because getParams
 * runs at send time, it uses the mobile number typed at that moment, trimmed of surrounding
 * spaces.
 */
package app.ui.helpers;

import android.util.Log;

import com.lorverio.wedesign.ui.activities.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends com.android.volley.toolbox.StringRequest
{
    public final LoginActivity activity;

    public LoginRequest(LoginActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(method,url,listener,errorListener);
        this.activity=activity;
    }

    /**
     * Passing some request headers
     * */
    @Override
    public Map<String, String> getHeaders()
    {
        return api.ApiHeaders.commonHeaders();
    }

    /**
     * Passing some request parameters
     */
    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_number", activity.mobileInput.getText().toString().trim());
        // device_type is the constant Android for every request.
        params.put("device_type", "Android");
        // Device, network, OS, model and app-version details come from the activity's atClass
        // helper, with the activity passed as context where a call needs it.
        params.put("device_id", activity.atClass.getDeviceId(activity));
        params.put("device_token", activity.atClass.getDeviceToken(activity));
        params.put("device_os_details", activity.atClass.getOsDetails());
        params.put("ip_address", activity.atClass.getIpAddress(activity));
        params.put("mac_address", activity.atClass.getMacAddress(activity));
        params.put("device_modal_details", activity.atClass.getModelDetails());
        params.put("app_version_details", activity.atClass.getAppVersionDetails());
        Log.d("params", "val " + params);
        return params;
    }
}
