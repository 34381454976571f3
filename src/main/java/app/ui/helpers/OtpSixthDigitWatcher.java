/*
 * Watcher for the sixth and last OTP box, which has no box after it.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/** Watches the sixth OTP box. */
public class OtpSixthDigitWatcher extends OtpDigitWatcher {

    /**
     * A null next box means filling box six moves focus nowhere.
     */
    public OtpSixthDigitWatcher(LoginOtpVerificationActivity activity) {
        super(activity.digit6, null);
    }
}
