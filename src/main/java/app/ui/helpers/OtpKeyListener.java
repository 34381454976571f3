/*
 * Backspace handling for six OTP boxes on LoginOtpVerificationActivity, where inputIndex picks the
 * box this instance acts on. A delete clears that box, resets its background to the unselected
 * drawable and moves focus one box to the left. The first box is only cleared. onKey returns false
 * on every path, so the event is never consumed and the field still handles the key itself.
 */
package app.ui.helpers;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;

public final class OtpKeyListener implements View.OnKeyListener {
    /**
     * Indexes 0 to 4 select digit1 to digit5; any other value, 5 or beyond or negative, falls to
     * the default case for digit6.
     */
    public final int inputIndex;
    public final LoginOtpVerificationActivity activity;

    // On backspace, clears the OTP box at this index and moves focus to the previous one
    @Override
    public final boolean onKey(View v, final int keyCode, KeyEvent keyEvent) {
        // Only KEYCODE_DEL does anything here, and the box acted on is the one named by
        // inputIndex, not the View v passed in.
        switch (inputIndex) {
            case 0:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Log.d("TAG", "OnKeyListener, premuto BACKSPACE");
                    // The first box has no left neighbour, so its focus and background are left
                    // unchanged.
                    activity.digit1.setText("");
                }
                return false;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Log.d("TAG", "OnKeyListener, premuto BACKSPACE");
                    activity.digit2.setText("");
                    activity.digit2.setBackgroundResource(R.drawable.not_selected_edittext_bg);
                    activity.digit1.requestFocus();
                }
                return false;
            case 2:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Log.d("TAG", "OnKeyListener, premuto BACKSPACE");
                    activity.digit3.setText("");
                    activity.digit3.setBackgroundResource(R.drawable.not_selected_edittext_bg);
                    activity.digit2.requestFocus();
                }
                return false;
            case 3:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Log.d("TAG", "OnKeyListener, premuto BACKSPACE");
                    activity.digit4.setText("");
                    activity.digit4.setBackgroundResource(R.drawable.not_selected_edittext_bg);
                    activity.digit3.requestFocus();
                }
                return false;
            case 4:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Log.d("TAG", "OnKeyListener, premuto BACKSPACE");
                    activity.digit5.setText("");
                    activity.digit5.setBackgroundResource(R.drawable.not_selected_edittext_bg);
                    activity.digit4.requestFocus();
                }
                return false;
            default:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Log.d("TAG", "OnKeyListener, premuto BACKSPACE");
                    activity.digit6.setText("");
                    activity.digit6.setBackgroundResource(R.drawable.not_selected_edittext_bg);
                    activity.digit5.requestFocus();
                }
                return false;
        }
    }

    public OtpKeyListener(LoginOtpVerificationActivity activity, int inputIndex) {
        this.inputIndex = inputIndex;
        this.activity = activity;
    }
}
