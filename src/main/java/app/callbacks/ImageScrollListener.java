/*
 * Pages an image grid as the user scrolls, keeping all state on the fragment. A touch drag sets
 * isScrolling, and each scroll copies the child, item and first-visible counts from the grid
 * layout manager. Once the last item shows, the flag clears and the next page is fetched, or, when
 * offline, the main activity shows its no-internet screen.
 */
package app.callbacks;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.ui.activities.MainActivity;

public class ImageScrollListener extends RecyclerView.OnScrollListener {
    public final ImageFragment fragment;

    public ImageScrollListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.visibleItemCount = fragment.gridLayoutManager.getChildCount();
        fragment.totalItemCount = fragment.gridLayoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.gridLayoutManager.findFirstVisibleItemPosition();
        // Request the next page once the end of the list is reached
        if (fragment.isScrolling) {
            // For example, 6 children shown from position 14 of 20 items gives 6 + 14 = 20, so a
            // page is requested.
            if ((fragment.visibleItemCount + fragment.firstVisibleItem) == fragment.totalItemCount) {
                fragment.isScrolling = false;

                if (fragment.appUtils.isNetworkAvailable(fragment.getActivity())) {
                    fragment.currentPage++;
                    fragment.fetchImages();
                } else {
                    ((MainActivity) fragment.context).showNoInternet();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.isScrolling = true;
        }
    }
}
