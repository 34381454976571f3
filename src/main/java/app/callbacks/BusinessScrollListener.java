/*
 * Drives paging and pull-to-refresh for a BusinessFragment by writing its public fields: a finger
 * drag arms isScrolling, and when the last row becomes visible the listener disarms it and either
 * advances currentPage and fetches, or shows the no-internet state.
 */
package app.callbacks;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

public class BusinessScrollListener extends RecyclerView.OnScrollListener {

    public final BusinessFragment fragment;

    public BusinessScrollListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.isScrolling = true;
        }

        // Swipe-to-refresh is enabled only while item 0 is fully visible, so a downward drag
        // mid-list scrolls instead of refreshing.
        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            fragment.swipeRefresh.setEnabled(false);
        } else {
            fragment.swipeRefresh.setEnabled(true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        fragment.visibleItemCount = fragment.layoutManager.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

        // Example: first visible 10 plus 5 visible equals 15 total, so the last row is on screen;
        // clearing the flag first means further scroll events do nothing until the next drag.
        if (fragment.isScrolling && (fragment.firstVisibleItem + fragment.visibleItemCount == fragment.totalItemCount)) {
            fragment.isScrolling = false;
            if (!fragment.deviceInfo.isInternetAvailable(fragment.getActivity())) {
                fragment.showNoInternet();
            } else {
                fragment.currentPage = fragment.currentPage + 1;
                fragment.fetchBusinesses();
            }
        }
    }
}
