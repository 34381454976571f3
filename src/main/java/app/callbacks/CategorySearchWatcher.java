/*
 * Refetches categories on every change to CategoryFragment's search box: a non-blank box searches,
 * a cleared one reloads browsing from page 1.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class CategorySearchWatcher implements TextWatcher {

    public final CategoryFragment fragment;

    public CategorySearchWatcher(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Offline, no request is made and the no-connection layout shows.
        if (!fragment.isNetworkAvailable(fragment.getActivity())) {
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.categoryMasterLayout.setVisibility(View.GONE);
            fragment.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            if (!(fragment.searchInput.getText().toString()
                    .trim() == null || fragment.searchInput.getText().toString().trim().equals("") ||
                    fragment.searchInput.getText().toString().trim().equals(""))) {
                fragment.searchPage = 1;
                // The test uses the trimmed text but s goes out untrimmed, so " tile" is sent as "
                // tile".
                fragment.fetchCategories(s.toString(), "3");
            } else {
                fragment.searchPage = 1;
                fragment.currentPage = 1;
                // Both counters reset, and mode "3" with an empty term sends page "1" and makes
                // the reply replace the list.
                fragment.fetchCategories("", "3");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
