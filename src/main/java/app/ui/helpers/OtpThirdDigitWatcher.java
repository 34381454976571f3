/*
 * Watcher for the third OTP box, passing focus on to the fourth.
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/** Watches the third OTP box. */
public class OtpThirdDigitWatcher extends OtpDigitWatcher {

    /**
     * The box watched comes first, then the box that gets focus.
     */
    public OtpThirdDigitWatcher(LoginOtpVerificationActivity activity) {
        super(activity.digit3, activity.digit4);
    }
}
