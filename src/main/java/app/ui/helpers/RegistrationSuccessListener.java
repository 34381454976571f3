/*
 * Handles the server reply to a business registration: it parses the body as JSON, stops the save
 * progress indicator in every branch, and on flag 1 opens SuccessMessageActivity with the server
 * message and finishes the form. Any other flag shows the server message as a toast, and an
 * unparsable body shows a generic error. When fromScreen is "1", the session is also marked as
 * logged in before the success screen opens.
 */
package app.ui.helpers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.fonts.SessionManager;
import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;
import com.lorverio.wedesign.ui.activities.SuccessMessageActivity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener for the server response of the {@link BusinessRegistrationRequest}.
 */
public class RegistrationSuccessListener implements Response.Listener<String> {
    public final AddNewBusinessActivity activity;

    public RegistrationSuccessListener(AddNewBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        final String fromScreen = activity.fromScreen;
        final String userId = activity.userId;
        final String userMobile = activity.userMobile;
        final SessionManager sessionManager = activity.sessionManager;
        Log.d("RESPONSE", response.toString());
        try {
            final JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when flag is missing or not numeric, so such replies take the
            // failure branch.
            final int flag = jsonObject.optInt("flag");
            final String message = jsonObject.optString("message");

            Intent intent;

            if (flag == 1) {
                activity.saveProgress.setLoading(false);
                // The screen-specific extras are used only when fromScreen, userId and userMobile
                // all pass appUtils.isValid; otherwise the success screen gets just the message.
                if (activity.appUtils.isValid(activity, fromScreen, "") && activity.appUtils.isValid(activity,
                        userId, "") && activity.appUtils.isValid(activity,
                        userMobile, "")) {

                    // "1" saves the login state, user id and mobile number in the session and
                    // names HomeActivity as the next screen; "2" names the same next screen
                    // without touching the session.
                    if (fromScreen.equals("1")) {
                        sessionManager.editor.putBoolean("IS_LOGIN", true)
                                .commit();
                        sessionManager.editor.putString("user_id", userId);
                        sessionManager.editor.putString("user_mobile_number", userMobile);
                        sessionManager.editor.apply();
                        intent = new Intent(activity, SuccessMessageActivity.class);
                        intent.putExtra("Message", message);
                        intent.putExtra("FromScreenName", "AddNewBusinessActivityViaLogin");
                        intent.putExtra("ToScreenName", "HomeActivity");
                    } else if (fromScreen.equals("2")) {
                        intent = new Intent(activity, SuccessMessageActivity.class);
                        intent.putExtra("Message", message);
                        intent.putExtra("FromScreenName", "AddNewBusinessActivityViaBusiness");
                        intent.putExtra("ToScreenName", "HomeActivity");
                    } else {
                        intent = new Intent(activity, SuccessMessageActivity.class);
                        intent.putExtra("Message", message);
                    }
                } else {
                    intent = new Intent(activity, SuccessMessageActivity.class);
                    intent.putExtra("Message", message);
                }
                activity.startActivity(intent);
                // Finishing after startActivity removes the form from the back stack, so Back from
                // the success screen does not return to it.
                activity.finish();
            } else {
                activity.saveProgress.setLoading(false);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A body that is not a JSON object lands here; the indicator is still stopped and a
            // generic error toast replaces the server message.
            e.printStackTrace();
            activity.saveProgress.setLoading(false);
            Toast.makeText(activity, activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
