/*
 * Sends the tapped category back to whichever screen opened SelectBusinessTypeActivity, then
 * closes that activity. In mode "1" or "2" it builds an intent holding the category's id and name
 * under "BusinessTypeID" and "BusinessTypeName" and sets RESULT_OK. In every case it finishes the
 * activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;
import com.lorverio.wedesign.ui.activities.EditBusinessActivity;
import com.lorverio.wedesign.ui.activities.SelectBusinessTypeActivity;

import app.models.BusinessCategory;

public class BusinessTypeClickListener implements View.OnClickListener {
    public final BusinessTypeAdapter adapter;
    public final BusinessCategory item;

    public BusinessTypeClickListener(BusinessTypeAdapter businessTypeAdapter, BusinessCategory businessType) {
        adapter = businessTypeAdapter;
        item = businessType;
    }

    @Override
    public void onClick(View v) {
        // With a null, empty or unrecognised mode no result is set, so the caller receives
        // Activity's default RESULT_CANCELED when the screen finishes.
        if (adapter.mode != null && !adapter.mode.equals("") && !adapter.mode.isEmpty()) {

            Intent intent;
            // The intent only carries the extras back through setResult; the caller gets them in
            // its activity-result callback.
            if (adapter.mode.equals("1")){
                intent = new Intent(adapter.context, AddNewBusinessActivity.class);
                intent.putExtra("BusinessTypeID", item.id);
                intent.putExtra("BusinessTypeName", item.name);
                ((SelectBusinessTypeActivity) adapter.context).setResult(Activity.RESULT_OK, intent);
            }else if (adapter.mode.equals("2")){
                // Mode "2" uses the same keys and values as mode "1"; only the class named in the
                // intent differs.
                intent = new Intent(adapter.context, EditBusinessActivity.class);
                intent.putExtra("BusinessTypeID", item.id);
                intent.putExtra("BusinessTypeName", item.name);
                ((SelectBusinessTypeActivity) adapter.context).setResult(Activity.RESULT_OK, intent);
            }

        }
        ((SelectBusinessTypeActivity) adapter.context).finish();
    }
}
