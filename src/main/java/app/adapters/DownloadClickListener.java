/*
 * Handles a tap on a downloads row. With a network available it checks the item's image URL and
 * opens DownloadImageDetailsActivity with it; without one it shows a no-internet toast. It reads
 * utils and context from the adapter, which fills them in when it creates a view holder.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.DownloadImageDetailsActivity;

import app.models.DownloadItem;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadsAdapter adapter;
    public final DownloadItem item;

    @Override
    public void onClick(View v) {
        if (adapter.utils.isNetworkAvailable(adapter.context)) {
            if (adapter.utils.isValid(adapter.context, item.imageUrl, adapter.context.getString(R.string.common_something_went_wrong))) {
                Intent intent = new Intent(adapter.context, DownloadImageDetailsActivity.class);
                // Only reached when isValid returns true for the URL. The key "ImageURL" is the
                // name the URL travels under in the intent.
                intent.putExtra("ImageURL", item.imageUrl);
                adapter.context.startActivity(intent);
            }
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public DownloadClickListener(DownloadsAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
