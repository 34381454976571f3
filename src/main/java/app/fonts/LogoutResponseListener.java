/*
 * Volley success handler for the logout request. It logs the raw reply, parses it as JSON, and
 * clears the local session whether the reply parses or not.
 */
package app.fonts;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Response listener for the logout request
 */
public class LogoutResponseListener implements Response.Listener<String> {
    public final SessionManager session;

    public LogoutResponseListener(SessionManager session) {
        this.session = session;
    }

    @Override
    public void onResponse(String response) {
        Log.d("RESPONSE", response);
        try {
            JSONObject jObj = new JSONObject(response);
            jObj.optInt("flag");
            jObj.optString("message");

            session.clearSession();

        } catch (JSONException e) {
            e.printStackTrace();
            session.clearSession();
        }
    }
}
