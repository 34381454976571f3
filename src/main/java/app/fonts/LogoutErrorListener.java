/*
 * Volley error handler for the logout request. Whatever kind of network or server failure occurs,
 * it clears the local session, so the user ends up logged out on the device even when the server
 * never confirms it.
 */
package app.fonts;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

/**
 * Error listener for the logout request
 */
public class LogoutErrorListener implements Response.ErrorListener {
    public final SessionManager session;

    public LogoutErrorListener(SessionManager session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof AuthFailureError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof NetworkError) {
        } else if (error instanceof ParseError) {
        }

        // The session is cleared whatever the error was
        session.clearSession();
    }
}
