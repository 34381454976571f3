/*
 * Drives page-by-page loading of SelectBusinessTypeActivity's list. A drag arms the activity's
 * hasSearched flag, and the next scroll callback that finds the last item on screen disarms it. It
 * then either requests the next page or swaps in the no-internet layout. Counters and flags all
 * live on the activity, not here.
 */
package app.ui.helpers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.ui.activities.SelectBusinessTypeActivity;

public class BusinessTypeScrollListener extends RecyclerView.OnScrollListener {

    public final SelectBusinessTypeActivity activity;

    public BusinessTypeScrollListener(SelectBusinessTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.hasSearched = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.lastPageSize = activity.layoutManager.getChildCount();
        activity.totalPages = activity.layoutManager.getItemCount();
        // Visible child count plus first visible position equals the item count exactly when the
        // last item is on screen; for example, 5 rows visible from position 15 of 20 gives 5 + 15
        // = 20.
        activity.lastPageIndex = activity.layoutManager.findFirstVisibleItemPosition();
        if (activity.hasSearched) {
            // Load the next page once the end of the list is reached
            if (activity.lastPageSize + activity.lastPageIndex == activity.totalPages) {
                // Clearing the flag before the request means a further drag is needed before
                // another page is asked for.
                activity.hasSearched = false;
                if (!activity.isNetworkAvailable(activity)) {
                    activity.businessTypeLayout.setVisibility(View.VISIBLE);
                    activity.masterLayout.setVisibility(View.GONE);
                    activity.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.currentPage++;
                    activity.searchPage++;
                    activity.loadBusinessTypes("", "2");
                }
            }
        }
    }
}
