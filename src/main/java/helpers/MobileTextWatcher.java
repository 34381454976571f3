/*
 * A TextWatcher for the login screen's number field. After each edit, it empties the activity's
 * validationErrorView and hides it. The before and during callbacks do nothing.
 */
package helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorverio.wedesign.ui.activities.LoginActivity;

/**
 * Clears the login screen's validation message while the number is edited.
 */
public class MobileTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public MobileTextWatcher(LoginActivity activity) {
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
        // This runs on every change, deletions included, so the message goes as soon as the number
        // is touched.
        activity.validationErrorView.setText("");
        activity.validationErrorView.setVisibility(View.GONE);
    }
}
