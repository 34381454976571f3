/*
 * Handles a tap on a sub-category item from SectionThreeAdapter. When the network is available and
 * the adapter's utils accept the item's status, status "1" opens MainActivity with the
 * sub-category id, and any other accepted status shows the item's own message. When there is no
 * network it shows the no-internet toast instead.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.MainActivity;

import app.models.DashboardItem;

public class SubCategoryClickListener implements View.OnClickListener {
    public final SectionThreeAdapter adapter;
    public final DashboardItem subCategory;

    public SubCategoryClickListener(SectionThreeAdapter sectionThreeAdapter, DashboardItem dashboardItem) {
        adapter = sectionThreeAdapter;
        subCategory = dashboardItem;
    }

    @Override
    public void onClick(View v) {
        // The checks run in a fixed order: network first, then the utils status check, then the
        // status value.
        if (adapter.utils.isNetworkAvailable(adapter.context)) {
            // The "something went wrong" text is passed to checkStatus; when it returns false the
            // tap ends here with no further action.
            if (adapter.utils.checkStatus(adapter.context, subCategory.status, adapter.context.getString(R.string.common_something_went_wrong))) {
                if (subCategory.status.equals("1")) {
                    Intent intent = new Intent(adapter.context, MainActivity.class);
                    intent.putExtra("SubCategoryID", subCategory.subCategoryId);
                    adapter.context.startActivity(intent);
                    return;
                }
                // Reached for any accepted status other than "1".
                Toast.makeText(adapter.context, subCategory.message, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        Toast.makeText(adapter.context, adapter.context.getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
    }
}
