/*
 * Handles the server reply after EditBusinessActivity saves a business, and turns its save loader
 * off on every path. A JSON "flag" of 1 opens SuccessMessageActivity with the server message and
 * screen-name extras and then closes the editor. Any other flag toasts the message, and
 * unparseable JSON toasts a generic error.
 */
package app.ui.helpers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.EditBusinessActivity;
import com.lorverio.wedesign.ui.activities.SuccessMessageActivity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditBusinessResponseListener implements Response.Listener<String> {

    public final EditBusinessActivity activity;

    public EditBusinessResponseListener(EditBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("RESPONSE", response.toString());
        try {
            JSONObject object = new JSONObject(response);
            // A missing or non-numeric flag reads as 0 through optInt and so is treated as a
            // failure.
            int flag = object.optInt("flag");
            String message = object.optString("message");
            if (flag == 1) {
                activity.saveLoader.setLoading(Boolean.FALSE);
                Intent intent = new Intent(activity, SuccessMessageActivity.class);
                intent.putExtra("Message", message);
                intent.putExtra("FromScreenName", "EditBusinessActivityViaBusiness");
                intent.putExtra("ToScreenName", "HomeActivity");
                activity.startActivity(intent);
                // finish closes the editor, so it is not left under the success screen.
                activity.finish();
            } else {
                activity.saveLoader.setLoading(Boolean.FALSE);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.saveLoader.setLoading(Boolean.FALSE);
            Toast.makeText(activity, activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
