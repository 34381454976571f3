/*
 * Handles a failed business-edit request by switching off the edit screen's save loader and then
 * showing one short toast. The toast's text is chosen from the class of the Volley error, and any
 * error that matches none of the checked types gets a general message.
 */
package app.ui.helpers;

import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.EditBusinessActivity;

/**
 * Error listener for {@link EditBusinessRequest} with custom error messages for each error type:
 * the twin of {@link RegistrationErrorListener}.
 */
public class BusinessEditErrorListener implements Response.ErrorListener {
    /**
     * The edit screen whose save loader is switched off and whose string resources supply the
     * messages.
     */
    public final EditBusinessActivity activity;

    public BusinessEditErrorListener(EditBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError result) {
        // Every error path runs saveLoader.setLoading(false) before a message is chosen.
        activity.saveLoader.setLoading(false);
        // The checks run in this order, and the first type that matches picks the message.
        if (result instanceof NetworkError) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_network_error),
                    Toast.LENGTH_SHORT).show();
        } else if (result instanceof NoConnectionError) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_no_connection_error),
                    Toast.LENGTH_SHORT).show();
        } else if (result instanceof ServerError) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_server_error),
                    Toast.LENGTH_SHORT).show();
        } else if (result instanceof TimeoutError) {
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_timeout_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Any other VolleyError, such as an authentication or parse failure, gets the general
            // error text.
            Toast.makeText(activity,
                    activity.getString(R.string.common_volley_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
