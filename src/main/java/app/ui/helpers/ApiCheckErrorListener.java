package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;

/**
 * Handles a failed check request.
 */
public class ApiCheckErrorListener implements t1.j_2.a_2 {

    public final CustomizeImageMainActivity activity;

    public ApiCheckErrorListener(CustomizeImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v1.f_2 volleyError) {
        activity.uploadLoader.j(Boolean.valueOf(false));
        activity.showNoInternet();
    }
}
