/*
 * Click handler for one business row that sends every field of that business back as extras of a
 * result intent and closes the selecting screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorverio.wedesign.ui.activities.SelectBusinessActivity;

import app.models.Business;

/**
 * Returns the tapped business to the screen that opened {@link SelectBusinessActivity}.
 */
public class SelectBusinessClickListener implements View.OnClickListener {
    public final SelectBusinessAdapter adapter;
    public final Business business;

    public SelectBusinessClickListener(SelectBusinessAdapter businessAdapter, Business business) {
        adapter = businessAdapter;
        this.business = business;
    }

    /**
     * Extras use keys such as BusinessID and BusinessLogoURL, which the opener must read back by
     * the same names; adapter.context must be the SelectBusinessActivity, and setResult comes
     * before finish so the result is delivered.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("BusinessID", business.id);
        intent.putExtra("BusinessName", business.name);
        intent.putExtra("BusinessEmail", business.email);
        intent.putExtra("BusinessWebsite", business.website);
        intent.putExtra("BusinessMobile", business.mobile);
        intent.putExtra("BusinessAddress", business.address);
        intent.putExtra("BusinessCategoryID", business.categoryId);
        intent.putExtra("BusinessCategoryName", business.categoryName);
        intent.putExtra("BusinessLogoURL", business.logoUrl);
        ((SelectBusinessActivity) adapter.context).setResult(Activity.RESULT_OK, intent);
        ((SelectBusinessActivity) adapter.context).finish();
    }
}
