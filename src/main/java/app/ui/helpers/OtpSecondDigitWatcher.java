/*
 * Watcher for the second OTP box, passing focus on to the third.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/** Watches the second OTP box. */
public class OtpSecondDigitWatcher extends OtpDigitWatcher {

    /**
     * The box watched comes first, then the box that gets focus.
     */
    public OtpSecondDigitWatcher(LoginOtpVerificationActivity activity) {
        super(activity.digit2, activity.digit3);
    }
}
