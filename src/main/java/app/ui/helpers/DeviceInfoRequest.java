/*
 * Volley string request that posts the current device's details to the server. It sends the shared
 * ApiHeaders headers and a form body built from the main activity's session manager and utils
 * helper. Volley asks for the params only when it builds the request body, so the activity's
 * helpers must still be set when the request is sent.
 */
package app.ui.helpers;

import android.util.Log;

import com.lorverio.wedesign.ui.activities.MainActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import api.ApiHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DeviceInfoRequest extends StringRequest {
   public final MainActivity activity;

   public DeviceInfoRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
      super(method, url, listener, errorListener);
      this.activity = activity;
   }

   @Override
   public Map<String, String> getHeaders() {
      return ApiHeaders.defaultHeaders();
   }

   @Override
   public Map<String, String> getParams() {
      // Values are read each time Volley builds the body, not when the request is constructed, so
      // they reflect the activity's state at send time.
      HashMap params = new HashMap<>();
      params.put("user_id", this.activity.sessionManager.getUserId());
      // A null utils helper throws NullPointerException here, before any device lookup runs; the
      // user id has already been read by then.
      Objects.requireNonNull(this.activity.utils);
      // device_type is fixed; every other value is queried from the utils helper, and several of
      // those calls take the activity as their Context.
      params.put("device_type", "Android");
      params.put("device_id", this.activity.utils.getDeviceId(this.activity));
      params.put("device_token", this.activity.utils.getDeviceToken(this.activity));
      params.put("device_os_details", this.activity.utils.getOsDetails());
      params.put("ip_address", this.activity.utils.getIpAddress(this.activity));
      params.put("mac_address", this.activity.utils.getMacAddress(this.activity));
      params.put("device_modal_details", this.activity.utils.getDeviceModel());
      params.put("app_version_details", this.activity.utils.getAppVersion());
      Log.d("params", "val " + params);
      return params;
   }
}
