/*
 * Close button for the messaging bottom sheet. It dismisses the sheet and clears pendingMessage,
 * so a later send finds no app chosen and asks for a choice again.
 */
package app.ui.helpers;

import android.view.View;

import com.lorverio.wedesign.ui.activities.PremiumDesignActivity;

public class PremiumDialogDismissListener implements View.OnClickListener
{
    public final PremiumDesignActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public PremiumDialogDismissListener(PremiumDesignActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        activity.pendingMessage="";
    }
}
