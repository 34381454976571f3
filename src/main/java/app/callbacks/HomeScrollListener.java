/*
 * Pages a HomeFragment's category list: onScrollStateChanged arms isScrolling on a finger drag and
 * enables swipe-to-refresh only while the first item is fully visible, and onScrolled fetches the
 * next dashboard page once the end is reached.
 */
package app.callbacks;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

public class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Counters are refreshed on every scroll event, whether or not the flag is armed.
        fragment.visibleItemCount = fragment.categoryLayoutManager.getChildCount();
        fragment.itemCount = fragment.categoryLayoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.categoryLayoutManager.findFirstVisibleItemPosition();

        // Request the next page once the end of the list is reached
        if (fragment.isScrolling) {
            // Example: 4 visible plus first visible 8 equals 12 items, so the end is reached; the
            // flag is cleared before fetching so that one drag triggers one request.
            if ((fragment.visibleItemCount + fragment.firstVisibleItem) == fragment.itemCount) {
                fragment.isScrolling = false;

                if (fragment.utils.isNetworkAvailable(fragment.getActivity())) {
                    fragment.currentPage++;
                    fragment.fetchDashboard();
                } else {
                    // When offline, currentPage is not incremented, so the next attempt asks for
                    // the same page.
                    fragment.showNoInternet();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.isScrolling = true;
        }

        if (fragment.categoryLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            fragment.swipeRefresh.setEnabled(false);
        } else {
            fragment.swipeRefresh.setEnabled(true);
        }

    }
}
