/*
 * Pull-to-refresh handler for BusinessFragment: it stops the spinner at once and restarts the
 * screen through openHome instead of refetching.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BusinessRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BusinessFragment fragment;

    public BusinessRefreshListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.openHome();
    }
}
