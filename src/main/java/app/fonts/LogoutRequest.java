/*
 * Volley string request that posts the logout call. Its form parameters are built from the
 * session's stored user id and from device details read through the session's utility object, and
 * it sends the app's default API headers.
 */
package app.fonts;

import api.ApiHeaders;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LogoutRequest extends StringRequest {
    public final SessionManager session;

    public LogoutRequest(SessionManager session, int method, String url,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.session = session;
    }

    /**
     * Volley calls this when it encodes the POST body, so the values are read at send time, not
     * when the request is built. It uses the same nine field names as the logo upload.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", session.getUserId());
        params.put("device_id", session.atUtils.getDeviceId(session.context));
        params.put("device_type", "Android");
        params.put("device_token", session.atUtils.getDeviceToken(session.context));
        params.put("device_os_details", session.atUtils.getDeviceOsDetails());
        params.put("ip_address", session.atUtils.getIpAddress(session.context));
        params.put("mac_address", session.atUtils.getMacAddress(session.context));
        params.put("device_modal_details", session.atUtils.getDeviceModelDetails());
        params.put("app_version_details", session.atUtils.getAppVersionDetails());

        return params;
    }

    /**
     * Replaces Volley's empty default headers with the shared API headers.
     */
    @Override
    public Map<String, String> getHeaders() {
        return ApiHeaders.getDefaultHeaders();
    }
}
