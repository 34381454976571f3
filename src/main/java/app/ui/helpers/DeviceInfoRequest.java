package app.ui.helpers;

import android.util.Log;

import com.lorverio.wedesign.ui.activities.MainActivity;

import http.HttpResult;
import httprequest.JsonPostRequest;
import util.Helpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DeviceInfoRequest extends JsonPostRequest {
   public final MainActivity activity;

   public DeviceInfoRequest(MainActivity activity, int method, String url, HttpResult.ResponseListener listener, HttpResult.ErrorListener errorListener) {
      super(method, url, listener, errorListener);
      this.activity = activity;
   }

   @Override
   public Map<String, String> getHeaders() {
      return Helpers.defaultHeaders();
   }

   @Override
   public Map<String, String> getParams() {
      HashMap params = new HashMap<>();
      params.put("user_id", this.activity.sessionManager.getUserId());
      // Throws NullPointerException before any utils call if utils is null.
      Objects.requireNonNull(this.activity.utils);
      params.put("device_type", "Android");
      MainActivity current = this.activity;
      params.put("device_id", current.utils.getDeviceId(current));
      current = this.activity;
      params.put("device_token", current.utils.getDeviceToken(current));
      params.put("device_os_details", this.activity.utils.getOsDetails());
      current = this.activity;
      params.put("ip_address", current.utils.getIpAddress(current));
      current = this.activity;
      params.put("mac_address", current.utils.getMacAddress(current));
      params.put("device_modal_details", this.activity.utils.getDeviceModel());
      params.put("app_version_details", this.activity.utils.getAppVersion());
      Log.d("params", "val " + params);
      return params;
   }
}
