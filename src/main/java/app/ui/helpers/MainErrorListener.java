package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.MainActivity;

import http.HttpResult;
import httperror.VolleyError;

public class MainErrorListener implements HttpResult.ErrorListener {
   public final MainActivity activity;

   public MainErrorListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(VolleyError error) {
      this.activity.downloadProgress.setValue(false);
      this.activity.showNoInternet();
   }
}
