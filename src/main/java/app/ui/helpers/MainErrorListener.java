/*
 * Volley error listener for the main activity: any request failure, whatever its cause, stops the
 * download progress indicator and shows the no-internet state.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.MainActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainErrorListener implements Response.ErrorListener {
   public final MainActivity activity;

   public MainErrorListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      this.activity.downloadProgress.setLoading(false);
      this.activity.showNoInternet();
   }
}
