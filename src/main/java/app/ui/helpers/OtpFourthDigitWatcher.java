/*
 * Watcher for the fourth OTP box, passing focus on to the fifth.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/** Watches the fourth OTP box. */
public class OtpFourthDigitWatcher extends OtpDigitWatcher {

    /**
     * The box watched comes first, then the box that gets focus.
     */
    public OtpFourthDigitWatcher(LoginOtpVerificationActivity activity) {
        super(activity.digit4, activity.digit5);
    }
}
