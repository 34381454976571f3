package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the OTP login form.
 */
public class LoginOtpRequest extends x1.b_2 {

    public final LoginOtpVerificationActivity activity;

    public LoginOtpRequest(LoginOtpVerificationActivity activity,
                           int method,
                           String url,
                           t1.j_2.b_2 listener,
                           t1.j_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> j() {
        return h6.t0_2.c();
    }

    /**
     * A new map is built on each call, so mobileNumber is read at send time.
     */
    @Override
    public Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        // The keys are server field names, spelling included, so they must stay as written.
        params.put("mobile_number", activity.mobileNumber);
        params.put("device_type", "Android");
        params.put("device_id", activity.utilsHelper.getDeviceId(activity));
        params.put("device_token", activity.utilsHelper.getDeviceToken(activity));
        params.put("device_os_details", activity.utilsHelper.getOsDetails());
        params.put("ip_address", activity.utilsHelper.getIpAddress(activity));
        params.put("mac_address", activity.utilsHelper.getMacAddress(activity));
        params.put("device_modal_details", activity.utilsHelper.getDeviceModelDetails());
        params.put("app_version_details", activity.utilsHelper.getAppVersionDetails());
        return params;
    }
}
