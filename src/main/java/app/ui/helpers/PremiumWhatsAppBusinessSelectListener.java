/*
 * Selects the business messaging option by setting pendingMessage to "WhatsAppBusiness", which the
 * send listener reads, and shows the business check icon while hiding the other. INVISIBLE keeps
 * the hidden icon's layout space, so the row does not shift.
 */
package app.ui.helpers;

import android.view.View;
import android.widget.ImageView;

import com.lorverio.wedesign.ui.activities.PremiumDesignActivity;

public class PremiumWhatsAppBusinessSelectListener implements View.OnClickListener
{
    public final PremiumDesignActivity activity;
    public final ImageView whatsAppIcon;
    public final ImageView businessIcon;

    public PremiumWhatsAppBusinessSelectListener(PremiumDesignActivity activity, ImageView whatsAppIcon, ImageView businessIcon)
    {
        this.activity=activity;
        this.whatsAppIcon=whatsAppIcon;
        this.businessIcon=businessIcon;
    }

    @Override
    public void onClick(View v)
    {
        activity.pendingMessage="WhatsAppBusiness";
        whatsAppIcon.setVisibility(View.INVISIBLE);
        businessIcon.setVisibility(View.VISIBLE);
    }
}
