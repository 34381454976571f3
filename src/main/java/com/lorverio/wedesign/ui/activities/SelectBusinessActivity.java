/*
 * Lists the user's businesses from a server endpoint, with paging and search, and switches between
 * content, no-records, error, and no-internet layouts. onCreate wires a RecyclerView whose adapter
 * wraps the shared businessItems list, and attaches a SearchTextWatcher. onResume chooses between
 * a search load (request type "3", paged by searchPage) and a default load (request type "1",
 * paged by currentPage), and attaches a fresh ScrollListener for the default list. loadBusinesses
 * posts a Volley form request. Its response flag decides whether items are appended or cleared,
 * which layout is visible, or whether the session is cleared and the app moves to LogoutActivity.
 * The retry button restarts this activity.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import api.ApiHeaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapters.SelectBusinessAdapter;
import app.fonts.BaseActivity;
import app.fonts.ItemOffsetDecoration;
import app.fonts.LoadingDialog;
import app.fonts.SessionManager;
import app.ui.helpers.ScrollListener;
import app.ui.helpers.SearchTextWatcher;

import network.VolleySingleton;

import app.models.Business;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

@SuppressWarnings("ALL")
public class SelectBusinessActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Page number sent when no search term is given; a value of 1 makes a successful response
     * clear the list before new items are added.
     */
    public int currentPage = 1;
    public AtClass utils;
    public SelectBusinessAdapter businessAdapter;
    /**
     * The adapter holds this exact list instance, so it is changed in place and never reassigned.
     */
    public ArrayList<Business> businessItems = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public RecyclerView businessList;
    public LinearLayout businessLayout;
    public int totalCount;
    public int pageCount;
    public String message;
    public Boolean isLoading = false;
    /**
     * searchPage is the page sent when a search term is present; onResume resets it to 1 before a
     * search load.
     */
    public int pageLoadCount, searchPage = 1;
    public TextView messageText;
    public TextView noRecordMessageText;
    public LinearLayout masterLayout;
    public LinearLayout noInternetLayout;
    public LinearLayout contentLayout;
    public LinearLayout errorLayout;
    public LinearLayout noRecordsLayout;
    public SessionManager sessionManager;
    public LoadingDialog loadingDialog;
    public EditText searchInput;

    /**
     * On create method helps to laod the layout for Activity at first.
     *
     * @param savedInstanceState the Saved Instance State
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business);
        businessLayout = findViewById(R.id.llBusiness);
        utils = new AtClass();
        // The adapter receives the list reference, so later additions show up after
        // notifyDataSetChanged.
        businessAdapter = new SelectBusinessAdapter(businessItems);
        sessionManager = new SessionManager(this);
        loadingDialog = new LoadingDialog(this);

        masterLayout = findViewById(R.id.llSelectBusinessMaster);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);
        contentLayout = findViewById(R.id.llSelectBusiness);
        errorLayout = findViewById(R.id.llError);
        noRecordsLayout = findViewById(R.id.llNoRecordsFound);
        messageText = findViewById(R.id.tvMessage);
        findViewById(R.id.btnRetry).setOnClickListener(this);
        noRecordMessageText = findViewById(R.id.tvNoRecordFoundMessage);
        searchInput = findViewById(R.id.etSearch);
        // The close icon and the retry button share the onClick dispatcher below.
        findViewById(R.id.iVClose).setOnClickListener(this);

        businessList = findViewById(R.id.rvSelectBusiness);
        searchInput = findViewById(R.id.etSearch);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        businessList.addItemDecoration(itemDecoration);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        businessList.setLayoutManager(layoutManager);
        businessList.setAdapter(businessAdapter);
        // The watcher receives the activity itself, giving it access to the public paging fields
        // and loadBusinesses.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * On resume method loads all Views and listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A search term present on resume reruns that search from page 1 instead of reloading the
        // default list.
        if(utils.isInternetAvailable(this)){
            /* Internet is available */
            /* Load All business */
            if(searchInput.getText().toString().trim()!=null && !searchInput.getText().toString().trim().isEmpty() && !searchInput.getText().toString().trim().equals("")){
                /* Search term is entered */
                searchPage = 1;
                // This branch does not touch the scroll listeners, so any ScrollListener added by
                // an earlier resume stays attached.
                loadBusinesses(searchInput.getText().toString().trim(), "3");
            }else{
                // Clearing first stops each resume from stacking another ScrollListener on the
                // list.
                businessList.clearOnScrollListeners();
                businessList.addOnScrollListener(new ScrollListener(SelectBusinessActivity.this));
                if(isNetworkAvailable(this)){
                    // Resetting to page 1 makes the response clear stale items before the first
                    // page is added.
                    currentPage = 1;
                    loadBusinesses("", "1");
                }else{
                    businessLayout.setVisibility(View.GONE);
                    masterLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        }else{
            /* Internet is not available */
            noInternetLayout.setVisibility(View.VISIBLE);
            // Offline on resume shows the no-internet layout and hides the master layout.
            masterLayout.setVisibility(View.GONE);
            businessLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load businesses method loads the businesses for the search term and request type.
     *
     * @param searchTerm the Search Term
     * @param requestType the Request Type
     */
    public final void loadBusinesses(String searchTerm, String requestType) {
        // Shown before the request is queued; every response and error path below hides it.
        loadingDialog.show();
        StringRequest businessListRequest = new StringRequest(Request.Method.POST, "https://backend.example/panel/api/user/api-user-business-list.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESPONSE", response.toString());
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // optInt returns 0 for a missing or non-numeric flag, which falls through to
                    // the final else branch.
                    int flag = jsonObj.optInt("flag");
                    message = jsonObj.optString("message");

                    // Handling Response
                    if (flag == 1) {

                        // For example, currentPage 2 on the default list appends the items, while
                        // a search on searchPage 1 with request type "3" replaces them.
                        if (currentPage == 1 || (searchPage == 1 && requestType.equals("3"))) {
                            businessItems.clear();
                        }

                        loadingDialog.hide();
                        JSONArray businessArray = jsonObj.optJSONArray("business_info");
                        if (businessArray.length() > 0) {
                            for (int i = 0; i < businessArray.length(); i++) {
                                JSONObject businessInfo = businessArray.optJSONObject(i);
                                String businessId = businessInfo.optString("user_business_id");
                                String businessName = businessInfo.optString("business_name");
                                String businessEmail = businessInfo.optString("business_email");
                                String businessWebsite = businessInfo.optString("business_website");
                                String businessMobile = businessInfo.optString("business_mobile");
                                String businessAddress = businessInfo.optString("business_address");
                                String businessCategoryId = businessInfo.optString("business_category_id");
                                String businessCategory = businessInfo.optString("business_category");
                                String businessLogo = businessInfo.optString("business_logo");
                                /* Adding Bussiness to individual list */
                                businessItems.add(new Business(businessId,businessName,businessEmail,businessWebsite,businessMobile, businessAddress, businessCategoryId,businessCategory, businessLogo));
                            }
                            // Notified once after the whole page is added, not once per item.
                            businessAdapter.notifyDataSetChanged();
                            masterLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            businessLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                        } else {
                            businessLayout.setVisibility(View.VISIBLE);
                            masterLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            // An empty page keeps earlier results visible when there are any, and
                            // shows the error layout only when nothing is loaded.
                            contentLayout.setVisibility(businessItems.isEmpty() ? View.GONE : View.VISIBLE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(businessItems.isEmpty() ? View.VISIBLE : View.GONE);
                            messageText.setText("Something Went Wrong!");
                        }
                    } else if (flag == 2) {
                        loadingDialog.hide();
                        businessLayout.setVisibility(View.VISIBLE);
                        masterLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                        // Flag 2 restores only the outer layouts and leaves the content,
                        // no-records, and error panes as they were.
                        return;
                    } else if (flag == 3) {
                        /* Logout Access */
                        loadingDialog.hide();
                        // Session management
                        sessionManager.clearSession();

                        String logOutTitle = jsonObj.optString("logout_title");
                        String logOutMessage = jsonObj.optString("logout_message");
                        String logOutImage = jsonObj.optString("logout_icon");

                        Intent logoutIntent = new Intent(SelectBusinessActivity.this, LogoutActivity.class);
                        logoutIntent.putExtra("Title", logOutTitle);
                        logoutIntent.putExtra("Message", logOutMessage);
                        logoutIntent.putExtra("ImageURL", logOutImage);
                        // These flags clear the task, so pressing back on the logout screen cannot
                        // return to this list.
                        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(logoutIntent);
                        finish();
                        return;
                    }else {
                        loadingDialog.hide();
                        businessLayout.setVisibility(View.VISIBLE);
                        masterLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                        // With a search term, the server message goes to the no-records pane;
                        // without one, it goes to the error pane.
                        if(searchTerm!=null && !searchTerm.isEmpty() && !searchTerm.equals("")){
                            contentLayout.setVisibility(View.GONE);
                            noRecordsLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            noRecordMessageText.setText(message);
                        }else{
                            contentLayout.setVisibility(View.GONE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            messageText.setText(message);
                        }
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON shows the generic error text in the error
                    // layout.
                    e.printStackTrace();
                    loadingDialog.hide();
                    businessLayout.setVisibility(View.VISIBLE);
                    masterLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    noRecordsLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    messageText.setText(getString(R.string.common_something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                /* Binding No Internet Error */
                loadingDialog.hide();
                if (error instanceof NetworkError || error instanceof NoConnectionError || error instanceof ServerError) {

                } else if (error instanceof TimeoutError) {

                }
                // Every Volley error, whatever its type, ends in the no-internet layout.
                businessLayout.setVisibility(View.GONE);
                masterLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers come from ApiHeaders on every request.
                return ApiHeaders.getHeaders();
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> reqParams = new HashMap<String, String>();
                reqParams.put("term", searchTerm);
                // Page chosen when Volley builds the body: term "cafe" with searchPage 2 sends
                // "2", an empty term with type "3" sends "1", and an empty term with type "1" and
                // currentPage 3 sends "3".
                reqParams.put("currentpage", (searchTerm!=null && !searchTerm.isEmpty() && !searchTerm.equals(""))? String.valueOf(searchPage) : requestType.equals("3") ? "1" : String.valueOf(currentPage));
                // The rest of the body is the session user id and device details gathered through
                // utils.
                reqParams.put("user_id", sessionManager.getUserId());
                reqParams.put("device_type", "Android");
                reqParams.put("device_id", utils.getDeviceId(SelectBusinessActivity.this));
                reqParams.put("device_token", utils.getDeviceToken(SelectBusinessActivity.this));
                reqParams.put("device_os_details", utils.getDeviceOsDetails());
                reqParams.put("ip_address", utils.getIpAddress(SelectBusinessActivity.this));
                reqParams.put("mac_address", utils.getMacAddress(SelectBusinessActivity.this));
                reqParams.put("device_modal_details", utils.getDeviceModelDetails());
                reqParams.put("app_version_details", utils.getAppVersionDetails());

                return reqParams;
            }
        };
        // Queued on the shared Volley queue; Volley runs both callbacks on the main thread, which
        // is why they can touch views directly.
        VolleySingleton.getInstance(this).addToRequestQueue(businessListRequest);
    }

    /**
     * Is network available method returns true if Internet is available on Device else return false.
     *
     * @param context the Context
     * @return the boolean
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active; the null check short-circuits so
        // isConnected is never called on null.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * On click method handles clicks on the retry and close buttons.
     * This method is override from {@link View.OnClickListener} interface.
     *
     * @param view the View
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnRetry:
                // Retry relaunches this screen only when connected; otherwise it shows the
                // no-internet layout again without restarting.
                if (isNetworkAvailable(SelectBusinessActivity.this)) {
                    // The new screen answers the caller of this one.
                    startActivity(new Intent(SelectBusinessActivity.this, SelectBusinessActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    finish();
                }else{
                    businessLayout.setVisibility(View.VISIBLE);
                    masterLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iVClose:
                // The close icon behaves like the system back button.
                onBackPressed();
        }
    }
}
