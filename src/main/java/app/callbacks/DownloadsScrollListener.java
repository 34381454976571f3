/*
 * The same paging pattern for a DownloadsFragment grid, with isLoading as the flag armed by a
 * finger drag: reaching the last item clears it and either loads the next page of orders or shows
 * no-internet.
 */
package app.callbacks;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

public class DownloadsScrollListener extends RecyclerView.OnScrollListener {

    public final DownloadsFragment fragment;

    public DownloadsScrollListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.isLoading = true;
        }

        // Refresh is enabled only while the first item is fully visible.
        if (fragment.gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            fragment.swipeRefreshLayout.setEnabled(false);
        } else {
            fragment.swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        fragment.visibleItemCount = fragment.gridLayoutManager.getChildCount();
        fragment.totalItemCount = fragment.gridLayoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.gridLayoutManager.findFirstVisibleItemPosition();

        // Example: first visible 12 plus 6 visible equals 18 total, so the end is reached; when
        // offline, currentPage stays as it is, so the same page is requested next time.
        if (fragment.isLoading && (fragment.firstVisibleItem + fragment.visibleItemCount == fragment.totalItemCount)) {
            fragment.isLoading = false;
            //Loading Data
            if (!fragment.appUtils.isInternetAvailable(fragment.getActivity())) {
                fragment.showNoInternet();
            } else {
                fragment.currentPage = fragment.currentPage + 1;
                fragment.fetchOrders();
            }
        }
    }
}
