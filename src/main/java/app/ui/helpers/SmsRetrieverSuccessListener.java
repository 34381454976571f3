package app.ui.helpers;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Logs that the SMS Retriever has started listening for the OTP message.
 */
public final class SmsRetrieverSuccessListener implements OnSuccessListener<Void> {

    public static final SmsRetrieverSuccessListener INSTANCE = new SmsRetrieverSuccessListener();

    @Override
    public void onSuccess(Void result) {
        Log.d("SmsRetriever", "Started");
    }
}
