/*
 * Swipe-to-refresh handler for DownloadsFragment: it stops the spinner at once and leaves for the
 * home screen through openHome instead of reloading orders.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DownloadsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DownloadsFragment fragment;

    public DownloadsRefreshListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.openHome();
    }
}
