/*
 * Volley string request for CustomizeImageMainActivity whose form body identifies the current user
 * and device. Headers come from ApiHeaders, and the response goes to the listener and error
 * listener passed in. Every parameter value is read from the activity's userSession and
 * utilsHelper.
 */
package app.ui.helpers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;

import api.ApiHeaders;

import java.util.HashMap;
import java.util.Map;

public class DownloadAvailabilityRequest extends StringRequest {

    public final CustomizeImageMainActivity activity;

    public DownloadAvailabilityRequest(CustomizeImageMainActivity activity,
                                       int method, String url,
                                       Response.Listener<String> listener,
                                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiHeaders.getHeaders();
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls getParams when it encodes the body, so these values reflect the activity's
        // state at send time rather than at construction.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", activity.userSession.getUserId());
        params.put("device_type", "Android");
        params.put("device_id", activity.utilsHelper.getDeviceId(activity));
        params.put("device_token", activity.utilsHelper.getDeviceToken(activity));
        params.put("device_os_details", activity.utilsHelper.getOsDetails());
        params.put("ip_address", activity.utilsHelper.getIpAddress(activity));
        params.put("mac_address", activity.utilsHelper.getMacAddress(activity));
        params.put("device_modal_details", activity.utilsHelper.getDeviceModelDetails());
        params.put("app_version_details", activity.utilsHelper.getAppVersionDetails());
        // Only the key set is logged, not the values.
        Log.d("params", "val " + params.keySet());
        return params;
    }
}
