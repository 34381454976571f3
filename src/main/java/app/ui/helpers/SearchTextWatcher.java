/*
 * Reruns SelectBusinessActivity's business query on each change to its searchInput field, or shows
 * the no-internet layout when the activity reports no network.
 */
package app.ui.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorverio.wedesign.ui.activities.SelectBusinessActivity;

public class SearchTextWatcher implements TextWatcher {

    public final SelectBusinessActivity activity;

    public SearchTextWatcher(SelectBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!activity.isNetworkAvailable(activity)) {
            activity.businessLayout.setVisibility(View.VISIBLE);
            activity.masterLayout.setVisibility(View.GONE);
            activity.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            // With non-blank text, the query is the untrimmed charSequence from page 1. With blank
            // text, currentPage is also reset to 1 and an empty query is sent. Both calls pass
            // "3", while ScrollListener passes "2" for the next page.
            if (activity.searchInput.getText().toString().trim() != null && !activity.searchInput.getText().toString().trim().equals("") && !activity.searchInput.getText().toString().trim().equals("")) {
                activity.searchPage = 1;
                activity.loadBusinesses(charSequence.toString(), "3");
            } else {
                activity.searchPage = 1;
                activity.currentPage = 1;
                activity.loadBusinesses("", "3");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Do nothing
    }
}
