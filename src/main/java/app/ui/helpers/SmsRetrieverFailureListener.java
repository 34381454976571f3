package app.ui.helpers;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs that the SMS Retriever could not start; the OTP can still be typed.
 */
public final class SmsRetrieverFailureListener implements OnFailureListener {

    public static final SmsRetrieverFailureListener INSTANCE = new SmsRetrieverFailureListener();

    @Override
    public void onFailure(Exception e) {
        Log.d("SmsRetriever", "Failed to start", e);
    }
}
