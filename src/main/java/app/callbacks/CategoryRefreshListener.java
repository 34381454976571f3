/*
 * Pull-to-refresh handler for CategoryFragment: it stops the spinner at once and restarts through
 * openHome instead of calling fetchCategories.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CategoryFragment fragment;

    public CategoryRefreshListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.openHome();
    }
}
