/*
 * Builds a Volley string request that saves a business's edited details and sends device
 * information with them. Each form field is read from EditBusinessActivity when Volley calls
 * getParams to build the body, not when the request is created. As a result, the values sent are
 * whatever the screen holds at that moment.
 */
package app.ui.helpers;

import api.ApiHeaders;
import com.lorverio.wedesign.ui.activities.EditBusinessActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that saves the edited details of a business together with information about the
 * device: the twin of {@link BusinessRegistrationRequest}, with the business id.
 */
public class EditBusinessRequest extends StringRequest {
    /**
     * Supplies every parameter value: the business and user ids, the text boxes and the device
     * helper.
     */
    public final EditBusinessActivity activity;

    public EditBusinessRequest(EditBusinessActivity activity,
                               int method,
                               String url,
                               Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // The HTTP method, the URL and both listeners go unchanged to StringRequest. The server's
        // answer reaches the listener as a string.
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Every header comes from ApiHeaders, and nothing specific to this request is added.
        return ApiHeaders.getHeaders();
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        // The business id tells the server which existing business these values replace.
        params.put("user_business_id", activity.businessId);
        // Each text box is trimmed, so " Cafe " is sent as "Cafe" and an empty box is sent as "".
        params.put("business_name", activity
                .businessNameEditText.getText().toString().trim());
        params.put("business_email", activity
                .businessEmailEditText.getText().toString().trim());
        params.put("business_website", activity
                .businessWebsiteEditText.getText().toString().trim());
        params.put("business_mobile", activity
                .businessPhoneEditText.getText().toString().trim());
        params.put("business_address", activity
                .businessAddressEditText.getText().toString().trim());
        // These three values are taken directly from activity fields. If any of them is null,
        // Volley cannot encode the body and the request fails.
        params.put("business_category_id", activity.businessTypeId);
        params.put("business_logo", activity.businessLogoUrl);
        params.put("user_id", activity.userId);
        // The device type is fixed, while the other device values are fetched again from appUtils
        // each time the body is built.
        params.put("device_type", "Android");
        params.put("device_id", activity.appUtils.getDeviceId(activity));
        params.put("device_token", activity.appUtils.getDeviceToken(activity));
        params.put("device_os_details", activity.appUtils.getOsDetails());
        params.put("ip_address", activity.appUtils.getIpAddress(activity));
        params.put("mac_address", activity.appUtils.getMacAddress(activity));
        params.put("device_modal_details", activity.appUtils.getDeviceModelDetails());
        params.put("app_version_details", activity.appUtils.getAppVersionDetails());
        return params;
    }
}
