/*
 * Drives paging for CategoryFragment's list through its public fields and allows pull-to-refresh
 * only while the top row is fully visible.
 */
package app.callbacks;

import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {

    public final CategoryFragment fragment;

    public CategoryScrollListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // AbsListView's touch-scroll constant has the same value as RecyclerView's dragging state,
        // so this marks a finger drag.
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.isScrolling = true;
        }
        // Past the top, the refresh gesture is off, so pulling down mid-list scrolls instead.
        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            fragment.swipeRefresh.setEnabled(false);
        }else {
            fragment.swipeRefresh.setEnabled(true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        fragment.visibleItemCount = fragment.layoutManager.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

        // End reached when first visible plus visible count equals the total, e.g. 12 + 8 = 20;
        // clearing isScrolling stops more loads until the next drag.
        if (fragment.isScrolling && (fragment.firstVisibleItem + fragment.visibleItemCount == fragment.totalItemCount)) {
            fragment.isScrolling = false;

            if (fragment.isNetworkAvailable(fragment.getActivity())) {
                fragment.currentPage = fragment.currentPage + 1;
                fragment.searchPage = fragment.searchPage + 1;
                fragment.fetchCategories("", "2");
            } else {
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.categoryMasterLayout.setVisibility(View.GONE);
                fragment.noInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
