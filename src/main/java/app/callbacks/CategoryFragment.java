/*
 * Lists product categories with paging and live search, loading them by form POST on a shared
 * Volley queue into a CategoryAdapter over the categories list. fetchCategories takes a search
 * term and a mode string: "1" for the first browse page from onResume, "2" for the next page from
 * CategoryScrollListener, "3" for a search from CategorySearchWatcher or onResume. currentPage
 * counts browse pages and searchPage search pages; both are public so those listeners can set
 * them. The reply's flag picks the layouts: rows, unchanged content, logout, or the server's
 * message as no-records for a search and as an error otherwise.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.utils.AtClass;

import app.adapters.CategoryAdapter;
import app.fonts.ItemOffsetDecoration;
import app.fonts.LoadingDialog;
import app.fonts.SessionManager;

import api.ApiHeaders;

import app.models.CategoryItem;

import com.android.volley.Request;
import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import network.VolleySingleton;

import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks; onClick acts only on the retry button.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    public LinearLayout noInternetLayout;
    public LinearLayout contentLayout;
    /**
     * categoryMasterLayout is hidden whenever the no-connection layout shows; most reply branches
     * set selectCategoryLayout, noRecordsLayout and errorLayout so that only one of them shows.
     */
    public LinearLayout categoryMasterLayout, selectCategoryLayout;
    public LinearLayout errorLayout, noRecordsLayout;
    /**
     * noRecordMessageText carries the server message after a failed search, messageText after any
     * other failure.
     */
    public TextView noRecordMessageText, messageText;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public EditText searchInput;

    /**
     * The adapter built in onCreateView wraps this same list, which fetchCategories clears or
     * appends to in place before notifying.
     */
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;

    /**
     * Set by CategoryScrollListener when a drag starts and cleared when it starts a page load, so
     * one drag to the end loads one page.
     */
    public Boolean isScrolling = false;

    /**
     * Both counters start at 1; the scroll listener raises both, and the search watcher resets
     * searchPage, and currentPage too when the box is cleared.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount, currentPage = 1, searchPage = 1;

    public SwipeRefreshLayout swipeRefresh;

    public AtClass deviceInfo;

    /**
     * Message of the latest reply, kept for the error and no-records texts.
     */
    public String responseMessage;

    /**
     * Shown at the start of each fetch and hidden in every reply branch and on a network error.
     */
    public LoadingDialog loadingDialog;
    public SessionManager session;

    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);

        contentLayout = rootView.findViewById(R.id.llCategory);

        deviceInfo = new AtClass();
        categoryAdapter = new CategoryAdapter(categories);
        //Initializing Session
        session = new SessionManager(getActivity());
        loadingDialog = new LoadingDialog(getActivity());

        categoryMasterLayout = rootView.findViewById(R.id.llSelectCategoryMaster);
        noInternetLayout = rootView.findViewById(R.id.llNoInternetConnection);
        selectCategoryLayout = rootView.findViewById(R.id.llSelectCategory);

        errorLayout = rootView.findViewById(R.id.llError);
        noRecordsLayout = rootView.findViewById(R.id.llNoRecordsFound);

        messageText = rootView.findViewById(R.id.tvMessage);
        Button btnRetry = rootView.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        noRecordMessageText = rootView.findViewById(R.id.tvNoRecordFoundMessage);
        searchInput = rootView.findViewById(R.id.etSearch);

        recyclerView = rootView.findViewById(R.id.rvSelectCategory);

        searchInput = rootView.findViewById(R.id.etSearch);

        //Item Decoration
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        //Layout Manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);

        // Every text change triggers a request, so typing a word sends one fetch per keystroke.
        searchInput.addTextChangedListener(new CategorySearchWatcher(this));

        swipeRefresh = rootView.findViewById(R.id.swipeToRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorSwipeProgressStart, R.color.colorSwipeProgressEnd);
        // Wired once per view here; CategoryRefreshListener reaches swipeRefresh through the
        // fragment.
        swipeRefresh.setOnRefreshListener(new CategoryRefreshListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (deviceInfo.isInternetAvailable(getActivity())) {
            // True when the trimmed box text is non-empty: "  tile " resumes the search for "tile"
            // on page 1, while blank text falls back to browsing.
            if (!(searchInput.getText().toString().trim() == null || searchInput.getText().toString().trim().isEmpty() ||
                    searchInput.getText().toString().trim().equals(""))) {
                searchPage = 1;
                fetchCategories(searchInput.getText().toString().trim(), "3");
            } else {
                // Cleared before adding so repeated resumes keep a single scroll listener; the
                // search branch above leaves the listeners as they are.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new CategoryScrollListener(this));
                if (isNetworkAvailable(getActivity())) {
                    // Page 1 with mode "1" empties the list on reply, so each resume reloads
                    // browsing from the start.
                    currentPage = 1;
                    fetchCategories("", "1");
                } else {
                    contentLayout.setVisibility(View.GONE);
                    categoryMasterLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            categoryMasterLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts HomeActivity with status "1" and finishes the host activity; retry and
     * pull-to-refresh both restart this way.
     */
    public final void openHome() {
        Intent i = new Intent(getActivity(), HomeActivity.class);
        i.putExtra("status", "1");
        startActivity(i);
        getActivity().finish();
    }

    /**
     * term and mode are final because the anonymous listener and request read them later, when
     * Volley runs them.
     */
    public final void fetchCategories(final String term, final String mode) {
        //Show proggress loading
        loadingDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://designs-api.example/we-design/at-panel/api/product/api-list-category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESPONSE", response.toString());
                // A screen left before the answer came has nothing to show it on
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject statusObject = new JSONObject(response);
                    // optInt gives 0 when flag is missing or not a number, which lands in the last
                    // else with the stored message.
                    int flag = statusObject.optInt("flag");
                    responseMessage = statusObject.optString("message");
                    if (flag == 1) {
                        // Clears on browse page 1 or on a search page 1: a mode "3" reply after
                        // typing empties the list, while a mode "2" reply after scrolling, with
                        // both counters at 2 or more, appends.
                        if (currentPage == 1 || (searchPage == 1 && mode.equals("3"))) {
                            categories.clear();
                        }
                        loadingDialog.hide();
                        JSONArray categoriesArray = statusObject.optJSONArray("category");
                        if (categoriesArray.length() > 0) {
                            for (int i = 0; i < categoriesArray.length(); i++) {
                                JSONObject categoryObject = categoriesArray.optJSONObject(i);
                                String categoryId = categoryObject.optString("category_id");
                                String categoryName = categoryObject.optString("category_name");
                                String categoryNameInitials = categoryObject.optString("category_name_initials");
                                String categoryImage = categoryObject.optString("category_image");
                                CategoryItem category = new CategoryItem(categoryId, categoryName, categoryNameInitials, categoryImage);
                                categories.add(category);
                            }
                            categoryAdapter.notifyDataSetChanged();

                            categoryMasterLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            selectCategoryLayout.setVisibility(View.VISIBLE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                        } else {
                            contentLayout.setVisibility(View.VISIBLE);
                            categoryMasterLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);

                            selectCategoryLayout.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
                            messageText.setText("Something Went Wrong!");
                        }
                    } else if (flag == 2) {
                        loadingDialog.hide();
                        contentLayout.setVisibility(View.VISIBLE);
                        categoryMasterLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                    } else if (flag == 3) {
                        // The session is cleared, the reply's title, message and icon go to
                        // LogoutActivity, and the cleared task leaves it as the only activity.
                        loadingDialog.hide();
                        session.logout();
                        String logoutTitle = statusObject.optString("logout_title");
                        String logoutMessage = statusObject.optString("logout_message");
                        String logoutPopupIcon = statusObject.optString("logout_icon");

                        Intent i = new Intent(getActivity(), LogoutActivity.class);
                        i.putExtra("Title", logoutTitle);
                        i.putExtra("Message", logoutMessage);
                        i.putExtra("ImageURL", logoutPopupIcon);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();
                    }else{
                        loadingDialog.hide();

                        contentLayout.setVisibility(View.VISIBLE);
                        categoryMasterLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);

                        // A non-empty term marks a search, so the message shows in the no-records
                        // layout; an empty term shows it as an error. A search for "xyz" answered
                        // with any other flag shows the no-records layout with the server's text.
                        if (!(term == null || term.isEmpty() || term.equals(""))) {
                            selectCategoryLayout.setVisibility(View.GONE);
                            noRecordsLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            noRecordMessageText.setText(responseMessage);
                        } else {
                            selectCategoryLayout.setVisibility(View.GONE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            messageText.setText(responseMessage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unreadable JSON shows the error layout with the common generic string.
                    loadingDialog.hide();
                    contentLayout.setVisibility(View.VISIBLE);
                    categoryMasterLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    selectCategoryLayout.setVisibility(View.GONE);
                    noRecordsLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    messageText.setText(getString(R.string.common_something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whatever its type, ends in the no-connection layout with the
                // content hidden.
                loadingDialog.hide();
                if (error instanceof AuthFailureError) {
                } else if (error instanceof NetworkError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof ParseError) {
                }

                contentLayout.setVisibility(View.GONE);
                categoryMasterLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.defaultHeaders();
            }

            // Runs when Volley builds the body, so the counters are read at send time rather than
            // when fetchCategories was called.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("term", term);
                // An empty term sends "1" in mode "3" (the box was just cleared) and currentPage
                // otherwise, e.g. "3" after two scroll loads from page 1; a non-empty term sends
                // searchPage.
                parameters.put("currentpage", (term == null || term.isEmpty() || term.equals("")) ?
                        (mode.equals("3") ? "1" : String.valueOf(currentPage)) : String.valueOf(searchPage));
                parameters.put("device_type", "Android");
                parameters.put("device_id", deviceInfo.getDeviceId(getActivity()));
                parameters.put("device_token", deviceInfo.getDeviceToken(getActivity()));
                parameters.put("device_os_details", deviceInfo.getOsDetails());
                parameters.put("ip_address", deviceInfo.getIpAddress(getActivity()));
                parameters.put("mac_address", deviceInfo.getMacAddress(getActivity()));
                parameters.put("device_modal_details", deviceInfo.getDeviceModelDetails());
                parameters.put("app_version_details", deviceInfo.getAppVersionDetails());
                return parameters;
            }
        };
        VolleySingleton.getInstance(getActivity()).add(request);
    }

    /**
     * True only when ConnectivityManager reports an active network that says it is connected; no
     * active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                if (deviceInfo.isInternetAvailable(getActivity())) {
                    openHome();
                } else {
                    // Offline retry hides the content and shows the no-connection layout instead
                    // of restarting.
                    contentLayout.setVisibility(View.GONE);
                    categoryMasterLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
