/*
 * Watcher for the fifth OTP box, passing focus on to the sixth.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/** Watches the fifth OTP box. */
public class OtpFifthDigitWatcher extends OtpDigitWatcher {

    /**
     * The box watched comes first, then the box that gets focus.
     */
    public OtpFifthDigitWatcher(LoginOtpVerificationActivity activity) {
        super(activity.digit5, activity.digit6);
    }
}
