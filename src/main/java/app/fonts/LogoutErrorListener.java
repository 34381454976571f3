package app.fonts;

import errors.AuthError;
import errors.NetworkError;
import errors.ParseError;
import errors.ServerError;
import errors.VolleyError;
import http.ApiRequests;

/**
 * Error listener for the logout request
 */
public class LogoutErrorListener implements ApiRequests.ErrorListener {
    public final SessionManager session;

    public LogoutErrorListener(SessionManager session) {
        this.session = session;
    }

    @Override
    public void onError(VolleyError error) {
        if (error instanceof AuthError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof NetworkError) {
        } else if (error instanceof ParseError) {
        }

        // The session is cleared whatever the error was
        session.clearSession();
    }
}
