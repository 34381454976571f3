/*
 * Opens EditBusinessActivity for one business and passes each Business field as its own
 * string-keyed extra, such as "BusinessID" or "BusinessLogoURL". The receiving activity has to
 * read the same keys.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.lorverio.wedesign.ui.activities.EditBusinessActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;

import app.models.Business;

public class BusinessClickListener implements View.OnClickListener {
    public final BusinessAdapter adapter;
    public final Business business;

    public BusinessClickListener(BusinessAdapter businessAdapter, Business business) {
        adapter = businessAdapter;
        this.business = business;
    }

    @Override
    public void onClick(View v) {

        // adapter.context is the parent context captured in onCreateViewHolder; the cast below
        // needs it to be a HomeActivity, and any other host throws ClassCastException on click.
        Intent intent = new Intent(adapter.context, EditBusinessActivity.class);
        intent.putExtra("BusinessID", business.id);
        intent.putExtra("BusinessName", business.name);
        intent.putExtra("BusinessEmail", business.email);
        intent.putExtra("BusinessWebsite", business.website);
        intent.putExtra("BusinessMobile", business.mobile);
        intent.putExtra("BusinessAddress", business.address);
        intent.putExtra("BusinessCategoryID", business.categoryId);
        intent.putExtra("BusinessCategoryName", business.categoryName);
        intent.putExtra("BusinessLogoURL", business.logoUrl);
        ((HomeActivity) adapter.context).startActivity(intent);
    }
}
