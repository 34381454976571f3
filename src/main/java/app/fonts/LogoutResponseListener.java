package app.fonts;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import http.ApiRequests;

/**
 * Response listener for the logout request
 */
public class LogoutResponseListener implements ApiRequests.ResponseListener {
    public final SessionManager session;

    public LogoutResponseListener(SessionManager session) {
        this.session = session;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        Log.d("RESPONSE", response.toString());
        try {
            JSONObject jObj = new JSONObject(response);
            jObj.optInt("flag");
            jObj.optString("message");

            session.clearSession();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
