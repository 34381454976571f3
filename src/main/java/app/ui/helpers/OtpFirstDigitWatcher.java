/*
 * Watcher for the first OTP box, passing focus on to the second.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/** Watches the first OTP box. */
public class OtpFirstDigitWatcher extends OtpDigitWatcher {

    /**
     * The box watched comes first, then the box that gets focus.
     */
    public OtpFirstDigitWatcher(LoginOtpVerificationActivity activity) {
        super(activity.digit1, activity.digit2);
    }
}
