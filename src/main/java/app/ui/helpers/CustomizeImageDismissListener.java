/*
 * Click listener that closes the confirmation dialog it was built with; the activity passed to the
 * constructor is not stored or used.
 */
package app.ui.helpers;

import android.view.View;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;

public class CustomizeImageDismissListener implements View.OnClickListener
{
    public final app.fonts.ConfirmDialog dialog;

    public CustomizeImageDismissListener(CustomizeImageMainActivity activity, app.fonts.ConfirmDialog dialog)
    {
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
