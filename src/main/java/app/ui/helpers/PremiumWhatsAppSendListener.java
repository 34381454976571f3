/*
 * Send button for the messaging bottom sheet. It reads the app choice left in pendingMessage by
 * the two select listeners and calls the matching activity method. The option, number and message
 * are fixed when the listener is built, while the choice is read at click time.
 */
package app.ui.helpers;

import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.PremiumDesignActivity;

public class PremiumWhatsAppSendListener implements View.OnClickListener
{
    public final PremiumDesignActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    /**
     * "0" opens a chat with number; any other value shares message alone, with no recipient.
     */
    public final String option;
    public final String number;
    public final String message;

    public PremiumWhatsAppSendListener(PremiumDesignActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog, String option, String number, String message)
    {
        this.activity=activity;
        this.dialog=dialog;
        this.option=option;
        this.number=number;
        this.message=message;
    }

    @Override
    public void onClick(View v)
    {
        // Without a choice, the sheet stays open and the user is asked to pick an option.
        if((activity.pendingMessage!=null && !activity.pendingMessage.isEmpty() && !activity.pendingMessage.equals("")))
        {
            if(activity.pendingMessage.equals("WhatsApp"))
            {
                // The sheet is dismissed before the chat or share is started.
                dialog.dismiss();
                if(option.equals("0"))
                {
                    activity.openWhatsAppChat(number, message);
                }
                else
                {
                    activity.shareWithWhatsApp(message);
                }
            }
            else if(activity.pendingMessage.equals("WhatsAppBusiness"))
            {
                dialog.dismiss();
                if(option.equals("0"))
                {
                    activity.openWhatsAppBusinessChat(number, message);
                }
                else
                {
                    activity.shareWithWhatsAppBusiness(message);
                }
            }
            else
            {
                // An unrecognized stored choice dismisses the sheet and shows the not-installed
                // message.
                dialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.premium_design_whats_app_whatsapp_not_installed_text), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.premium_design_whats_app_please_select_at_least_one_option_text), Toast.LENGTH_SHORT).show();
        }
    }
}
