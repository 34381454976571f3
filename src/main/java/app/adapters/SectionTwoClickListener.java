/*
 * Handles a tap on a section-two item. With a network available, it checks the item's status
 * through the adapter's utils. It then either opens MainActivity for the item's subcategory or
 * shows the item's own message.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.MainActivity;

import app.models.SectionTwoItem;

public class SectionTwoClickListener implements View.OnClickListener {
    public final SectionTwoAdapter adapter;
    public final SectionTwoItem item;

    @Override
    public void onClick(View view) {
        if (adapter.utils.isNetworkAvailable(adapter.context)) {
            if (adapter.utils.isValid(adapter.context, item.status,
                    adapter.context.getString(R.string.common_something_went_wrong))) {
                // Only status "1" opens MainActivity, passing subCategoryId as the "SubCategoryID"
                // extra. Any other status that isValid accepts, for example "0", toasts
                // item.message instead.
                if (item.status.equals("1")) {
                    Intent intent = new Intent(adapter.context, MainActivity.class);
                    intent.putExtra("SubCategoryID", item.subCategoryId);
                    adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(adapter.context, item.message, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.common_no_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public SectionTwoClickListener(SectionTwoAdapter adapter, SectionTwoItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
