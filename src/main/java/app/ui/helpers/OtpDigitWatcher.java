package app.ui.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorverio.wedesign.R;

/**
 * Watches one OTP box: once it holds its digit, marks it filled and moves focus on to the next
 * box, if there is one. The six Otp*DigitWatcher classes name the box each watches.
 */
public class OtpDigitWatcher implements TextWatcher {

    public final EditText box;
    public final EditText next;

    public OtpDigitWatcher(EditText box, EditText next) {
        this.box = box;
        this.next = next;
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
            box.setBackgroundResource(R.drawable.selected_edittext_bg);
            if (next != null) next.requestFocus();
        }
    }
}
