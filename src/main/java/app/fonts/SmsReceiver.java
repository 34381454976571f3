/*
 * Receives SMS Retriever broadcasts. On success it takes a six-character code from the message,
 * types it into the OTP screen's six digit fields, calls onOtpFilled and unregisters itself from
 * that activity. Other actions are ignored, and the timeout, API-not-connected, error and
 * network-error statuses change nothing. Filling happens only when the listener is a
 * LoginOtpVerificationActivity.
 */
package app.fonts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * While this is null, a successful message is parsed and logged, but nothing is filled.
     */
    public SmsListener listener;

    public interface SmsListener {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle dataBundle;
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            dataBundle = intent.getExtras();
            // The code expects the broadcast to carry extras that include a Status.
            Status status = (Status) dataBundle.get(SmsRetriever.EXTRA_STATUS);
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String smsMsg = (String) dataBundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    Log.d("Message Received", smsMsg);

                    // The code is the text between the first and second colons, without the
                    // spaces around it. "Code: 654321" yields "654321"; a message without a colon
                    // yields no code.
                    String[] split = smsMsg.split(":");
                    String smsBody = split.length > 1 ? split[1].trim() : "";
                    String pin = smsBody;
                    // Only the first six characters are kept.
                    if (smsBody.length() > 6) {
                        // For example, "Code: 1234567 valid" trims to "1234567 valid", and
                        // "123456" is kept.
                        pin = smsBody.substring(0, 6);
                    }
                    if (listener != null) {
                        // A pin shorter than six characters fills nothing. The listener must be
                        // the OTP activity or the cast fails.
                        if (pin.length() == 6) {
                            LoginOtpVerificationActivity activity = (LoginOtpVerificationActivity) listener;
                            activity.digit1.setText("" + pin.charAt(0));
                            activity.digit2.setText("" + pin.charAt(1));
                            activity.digit3.setText("" + pin.charAt(2));
                            activity.digit4.setText("" + pin.charAt(3));
                            activity.digit5.setText("" + pin.charAt(4));
                            activity.digit6.setText("" + pin.charAt(5));
                            activity.onOtpFilled();
                            // Unregistering and clearing the activity's field stops later
                            // broadcasts from refilling the digits; the null check skips this when
                            // the field is already cleared.
                            SmsReceiver receiver = activity.smsReceiver;
                            if (receiver != null) {
                                activity.unregisterReceiver(receiver);
                                activity.smsReceiver = null;
                            }
                        }
                    }
                    break;
                // These statuses are matched but leave everything unchanged. Any other status code
                // matches no case and does nothing.
                case CommonStatusCodes.TIMEOUT:
                    if (listener != null) {
                    }
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (listener != null) {
                    }
                    break;
                case CommonStatusCodes.ERROR:
                    if (listener != null) {
                    }
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    if (listener != null) {
                    }
                    break;
            }
        }
    }
}
