package app.ui.helpers;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

/**
 * Watches the second OTP box: once it holds its digit, moves focus on to the next box.
 */
public class OtpSecondDigitWatcher implements TextWatcher {

    public final LoginOtpVerificationActivity activity;

    public OtpSecondDigitWatcher(LoginOtpVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 1) {
            activity.digit2.setBackgroundResource(R.drawable.selected_edittext_bg);
            activity.digit3.requestFocus();
        }
    }
}
