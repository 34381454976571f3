/*
 * Volley error callback for the login call. Any error, whatever its cause, hides the loading
 * indicator and shows the activity's no-internet view.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginActivity;

public class LoginErrorHandler implements com.android.volley.Response.ErrorListener
{
    public final LoginActivity activity;

    public LoginErrorHandler(LoginActivity activity)
    {
        this.activity=activity;
    }

    /**
     * Handles error from Login API.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        activity.loadingDialog.setLoading(Boolean.FALSE);
        activity.showNoInternet();
    }
}
