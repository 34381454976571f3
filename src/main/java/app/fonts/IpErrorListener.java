/*
 * Volley error handler for the public IP lookup. When that request fails, it stores a placeholder
 * address in memory and in persistent storage.
 */
package app.fonts;

import android.content.Context;

import com.lorverio.wedesign.utils.AtClass;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the IP address request
 */
public class IpErrorListener implements Response.ErrorListener {
    public final AtClass atClass;
    public final Context context;

    public IpErrorListener(AtClass atClass, Context context) {
        this.atClass = atClass;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Use fallback IP address
        atClass.ipAddress = "0.0.0.0";
        // Writes the same value through saveIpAddress, so later reads get the placeholder instead
        // of an empty value.
        atClass.saveIpAddress(context, "0.0.0.0");
    }
}
