/*
 * Volley success handler for the public IP lookup. It logs the returned text and stores it
 * unchanged as the device IP, both in memory and through saveIpAddress.
 */
package app.fonts;

import android.content.Context;
import android.util.Log;

import com.lorverio.wedesign.utils.AtClass;

import com.android.volley.Response;

/**
 * Response listener for the IP address request
 */
public class IpResponseListener implements Response.Listener<String> {
    public final AtClass atClass;
    public final Context context;

    public IpResponseListener(AtClass atClass, Context context) {
        this.atClass = atClass;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        Log.e("IP", "GET IP : " + response);
        // Store the IP address
        atClass.ipAddress = response;
        // The response body is stored as-is, with no trimming or format check.
        atClass.saveIpAddress(context, response);
    }
}
