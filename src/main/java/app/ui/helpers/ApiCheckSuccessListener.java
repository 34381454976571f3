/*
 * Parses the JSON body of a Volley response for CustomizeImageMainActivity and acts on its integer
 * "flag" field. A flag of 1 lets the activity continue through onCheckPassed, 3 replaces the
 * activity with LogoutActivity, and any other value toasts the server's "message". A body that is
 * not valid JSON produces a generic error toast instead.
 */
package app.ui.helpers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCheckSuccessListener implements Response.Listener<String> {

    public final CustomizeImageMainActivity activity;

    public ApiCheckSuccessListener(CustomizeImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("RESPONSE", response.toString());
        try {
            JSONObject object = new JSONObject(response);
            // optInt yields 0 when "flag" is missing or not numeric, so such a response lands in
            // the final else branch and toasts the message.
            int flag = object.optInt("flag");
            String message = object.optString("message");
            if (flag == 1) {
                // The loader is passed FALSE in every branch, and when parsing fails.
                activity.downloadProgress.setLoading(Boolean.FALSE);
                activity.onCheckPassed();
            } else if (flag == 3) {
                // Session ended on the server: show the logout screen
                activity.downloadProgress.setLoading(Boolean.FALSE);
                // The three logout strings are read with optString, which does not throw on a
                // missing field, and are handed to LogoutActivity under the extra keys "Title",
                // "Message" and "ImageURL".
                String title = object.optString("logout_title");
                String logoutMessage = object.optString("logout_message");
                String icon = object.optString("logout_icon");
                Intent intent = new Intent(activity, LogoutActivity.class);
                intent.putExtra("Title", title);
                intent.putExtra("Message", logoutMessage);
                intent.putExtra("ImageURL", icon);
                activity.startActivity(intent);
                // finish removes this editor from the back stack, so Back from the logout screen
                // does not return to it.
                activity.finish();
            } else {
                activity.downloadProgress.setLoading(Boolean.FALSE);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                Log.d("Called", "Yes");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.downloadProgress.setLoading(Boolean.FALSE);
            Toast.makeText(activity, activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
