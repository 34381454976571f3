/*
 * Volley success listener for the download check. It parses the body as JSON and branches on its
 * "flag", and every branch first turns off the activity's download progress. Flag 1 saves the
 * image. Flag 3 opens the logout screen with the server's title, message and icon and finishes
 * this activity. Any other flag toasts the server's message.
 */
package app.ui.helpers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;

import com.android.volley.Response;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDownloadCheckListener implements Response.Listener<String> {
   public final MainActivity activity;

   public MainDownloadCheckListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(String response) {
      Objects.requireNonNull(this.activity);
      Log.d("RESPONSE", response.toString());

      try {
         JSONObject json = new JSONObject(response);
         // optInt gives 0 when "flag" is missing, so a missing status takes the toast branch.
         int status = json.optInt("flag");
         String message = json.optString("message");
         if (status == 1) {
            this.activity.downloadProgress.setLoading(false);
            this.activity.saveImage();
         } else if (status == 3) {
            this.activity.downloadProgress.setLoading(false);
            // Logout fields missing from the JSON reach the intent as empty strings, since
            // optString falls back to "".
            String logoutTitle = json.optString("logout_title");
            String logoutMessage = json.optString("logout_message");
            String logoutIcon = json.optString("logout_icon");
            Intent intent = new Intent(this.activity, LogoutActivity.class);
            intent.putExtra("Title", logoutTitle);
            intent.putExtra("Message", logoutMessage);
            intent.putExtra("ImageURL", logoutIcon);
            this.activity.startActivity(intent);
            // Finishing removes this activity from the back stack, so Back from the logout screen
            // does not return to it.
            this.activity.finish();
         } else {
            this.activity.downloadProgress.setLoading(false);
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            Log.d("Called", "Yes");
         }
      } catch (JSONException e) {
         e.printStackTrace();
         this.activity.downloadProgress.setLoading(false);
         Toast.makeText(this.activity, this.activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
      }

   }
}
