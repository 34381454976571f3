/*
 * Two-button confirmation dialog whose title, message, button labels and click listeners are
 * public fields copied into its layout in onCreate. Callers set the fields, or use
 * setPositiveButton and setNegativeButton, before the dialog is first shown, because the views
 * read them only during onCreate. The dialog never dismisses itself on a button press, so each
 * listener has to do that.
 */
package app.fonts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorverio.wedesign.R;

public class ConfirmDialog extends Dialog {
    public String negativeText;
    public String positiveText;
    public String title;
    public String message;
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    /**
     * Binds the stored texts and listeners to the inflated layout. A null listener leaves that
     * button with no click action.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_confirmation_alert_dialog_layout);
        TextView tvTitle = findViewById(R.id.tvTitle);
        // Passing zero for all four sides removes any drawables the layout puts around the title
        // text.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvTitle.setText(this.title);
        ((TextView) findViewById(R.id.tvMessage)).setText(this.message);
        Button btnPositiveButton = findViewById(R.id.btnPositiveButton);
        Button btnNegativeButton = findViewById(R.id.btnNegativeButton);
        btnPositiveButton.setText(this.positiveText);
        btnNegativeButton.setText(this.negativeText);
        btnPositiveButton.setOnClickListener(this.positiveListener);
        btnNegativeButton.setOnClickListener(this.negativeListener);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Dismisses the dialog first, then stores the label and listener. They reach the button only
     * when onCreate runs again.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        dismiss();
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        dismiss();
        this.positiveText = text;
        this.positiveListener = listener;
    }
}
