/*
 * Handles a tap on a dashboard section item. When the network is available and the helper's
 * checkStatus accepts the item's status, status "1" opens MainActivity for the item's
 * sub-category, and any other accepted status shows the item's own message. When there is no
 * network it shows the no-internet toast.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.MainActivity;

import app.models.DashboardSection;

public class SectionItemClickListener implements View.OnClickListener {
    public final DashboardSectionAdapter adapter;
    public final DashboardSection item;

    public SectionItemClickListener(DashboardSectionAdapter sectionFourAdapter, DashboardSection dashboardSection) {
        adapter = sectionFourAdapter;
        item = dashboardSection;
    }

    @Override
    public void onClick(View v) {
        // adapter.helper and adapter.context are both set in onCreateViewHolder, so they exist by
        // the time a row can be tapped.
        if (adapter.helper.isNetworkAvailable(adapter.context)) {
            // checkStatus receives the "something went wrong" string; when it returns false this
            // listener does nothing more.
            if (adapter.helper.checkStatus(adapter.context, item.status, adapter.context.getString(R.string.common_something_went_wrong))) {
                if (item.status.equals("1")) {
                    Intent intent = new Intent(adapter.context, MainActivity.class);
                    intent.putExtra("SubCategoryID", item.subCategoryId);
                    adapter.context.startActivity(intent);
                    return;
                }
                // Reached for any status the helper accepts other than "1".
                Toast.makeText(adapter.context, item.message, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        Toast.makeText(adapter.context, adapter.context.getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
    }
}
