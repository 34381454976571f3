/*
 * Handles a failed Volley request for CustomizeImageMainActivity by hiding its download progress
 * loader and then showing the activity's no-internet view, whatever kind of error occurred.
 */
package app.ui.helpers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;

public class ApiCheckErrorListener implements Response.ErrorListener {

    public final CustomizeImageMainActivity activity;

    public ApiCheckErrorListener(CustomizeImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.downloadProgress.setLoading(Boolean.valueOf(false));
        activity.showNoInternet();
    }
}
