/*
 * Loads SelectBusinessActivity's list a page at a time. A drag sets the activity's isLoading flag,
 * and the first later scroll callback that finds the last item visible clears it. It then either
 * fetches the next page or shows the no-internet layout. All counters live on the activity.
 */
package app.ui.helpers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.ui.activities.SelectBusinessActivity;

public class ScrollListener extends RecyclerView.OnScrollListener {

    public final SelectBusinessActivity activity;

    public ScrollListener(SelectBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.isLoading = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.pageLoadCount = activity.layoutManager.getChildCount();
        activity.totalCount = activity.layoutManager.getItemCount();
        // pageCount holds the first visible position; for example, 6 rows shown from position 14
        // of 20 items gives 6 + 14 = 20 and triggers the load below.
        activity.pageCount = activity.layoutManager.findFirstVisibleItemPosition();
        if (activity.isLoading) {
            // Load the next page once the end of the list is reached
            if (activity.pageLoadCount + activity.pageCount == activity.totalCount) {
                activity.isLoading = false;
                if (!activity.isNetworkAvailable(activity)) {
                    activity.businessLayout.setVisibility(View.VISIBLE);
                    activity.masterLayout.setVisibility(View.GONE);
                    activity.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.currentPage++;
                    activity.searchPage++;
                    activity.loadBusinesses("", "2");
                }
            }
        }
    }
}
