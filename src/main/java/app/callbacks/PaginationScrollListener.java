package app.callbacks;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    public PaginationScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.retryCount = fragment.categoryLayoutManager.x();
        fragment.itemCount = fragment.categoryLayoutManager.I();
        fragment.pageIndex = fragment.categoryLayoutManager.V0();

        // Request the next page once the end of the list is reached
        if (fragment.hasLoaded) {
            if ((fragment.retryCount + fragment.pageIndex) == fragment.itemCount) {
                fragment.hasLoaded = false;

                if (fragment.utils.isNetworkAvailable(fragment.getActivity())) {
                    fragment.pageNumber++;
                    fragment.fetchDashboard();
                } else {
                    fragment.showNoInternet();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.hasLoaded = true;
        }

        if (fragment.categoryLayoutManager.S0() > 0) {
            fragment.swipeRefresh.setEnabled(false);
        } else {
            fragment.swipeRefresh.setEnabled(true);
        }

    }
}
