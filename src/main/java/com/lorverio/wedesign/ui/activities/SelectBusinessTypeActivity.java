/*
 * Shows a paged, searchable list of business categories fetched by a Volley form POST. onCreate
 * reads the "isFrom" extra and binds the views, building the adapter over the shared businessTypes
 * list. onResume chooses between reloading page 1 of the current search (request type "3") and
 * page 1 of the plain list (type "1"). loadBusinessTypes sends the page and device parameters,
 * then its callbacks fill or replace businessTypes and switch between the content, no-records,
 * error and no-internet layouts according to the server's "flag". The scroll listener and text
 * watcher are handed this activity, and the list and page counters are public fields.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import app.adapters.BusinessTypeAdapter;
import app.fonts.BaseActivity;
import app.fonts.ItemOffsetDecoration;
import app.fonts.LoadingDialog;
import app.fonts.SessionManager;
import app.ui.helpers.BusinessTypeScrollListener;
import app.ui.helpers.BusinessTypeSearchTextWatcher;

import network.VolleySingleton;

import api.ApiHeaders;

import app.models.BusinessCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

public class SelectBusinessTypeActivity extends BaseActivity implements
        View.OnClickListener {

    public RecyclerView recyclerView;
    /**
     * The one list the adapter is built over. Response handling changes it in place and then calls
     * notifyDataSetChanged, so the adapter is never rebuilt.
     */
    public ArrayList<BusinessCategory> businessTypes = new ArrayList<BusinessCategory>();
    public BusinessTypeAdapter adapter;
    public int lastPageSize, lastPageIndex, totalPages;
    public static final int DEFAULT_CODE = 0;
    public String serverMessage;
    public Boolean hasSearched = false;
    /**
     * 1-based page numbers sent as "currentpage": searchPage while a search term is present,
     * currentPage otherwise. A value of 1 makes the response handler replace the list instead of
     * appending to it.
     */
    public int currentPage = 1, searchPage = 1;
    public LinearLayout masterLayout, noInternetLayout, contentLayout, errorLayout, noRecordsLayout, businessTypeLayout;
    public EditText searchEditText;
    public LinearLayoutManager layoutManager;
    public TextView messageText, noRecordsText;
    public AtClass appUtils;
    public SessionManager sessionManager;
    public LoadingDialog progressDialog;
    public String fromScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business_type);
        Intent i = getIntent();
        // A missing extra becomes "" so fromScreen is never null when it is passed to the adapter
        // or forwarded by the retry button.
        if (i.hasExtra("isFrom"))
            fromScreen = i.getStringExtra("isFrom");
        else
            fromScreen = "";

        // onResume and the response handlers toggle this outer container, so it is bound along
        // with the views that bindViews binds.
        businessTypeLayout = findViewById(R.id.llBusinessType);
        bindViews();
    }

    private void bindViews() {
        appUtils = new AtClass();
        // The adapter gets the same list object that loadBusinessTypes fills, plus the screen name
        // read from the intent.
        adapter = new BusinessTypeAdapter(businessTypes, fromScreen);
        sessionManager = new SessionManager(SelectBusinessTypeActivity.this);
        progressDialog = new LoadingDialog(this);
        masterLayout = findViewById(R.id.llSelectBusinessTypeMaster);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);
        contentLayout = findViewById(R.id.llSelectBusinessType);
        errorLayout = findViewById(R.id.llError);
        noRecordsLayout = findViewById(R.id.llNoRecordsFound);
        messageText = findViewById(R.id.tvMessage);
        Button btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);
        noRecordsText = findViewById(R.id.tvNoRecordFoundMessage);
        searchEditText = findViewById(R.id.etSearch);
        ImageView iVClose = findViewById(R.id.iVClose);
        iVClose.setOnClickListener(this);
        recyclerView = findViewById(R.id.rvSelectBusinessType);
        searchEditText = findViewById(R.id.etSearch);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager = new LinearLayoutManager(SelectBusinessTypeActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The watcher receives this activity, so it can reach the public search state and
        // loadBusinessTypes.
        searchEditText.addTextChangedListener(new BusinessTypeSearchTextWatcher(SelectBusinessTypeActivity.this));

    }

    @Override
    public void onResume() {

        super.onResume();
        // Text left in the search box (for example after returning from another screen) means a
        // search was active, so page 1 of that search is reloaded rather than the plain list.
        if (appUtils.isOnline(SelectBusinessTypeActivity.this)) {
            if (searchEditText.getText().toString().trim() != null && !searchEditText.getText().toString().trim().isEmpty() && !searchEditText.getText().toString().trim().equals("")) {
                searchPage = 1;
                loadBusinessTypes(searchEditText.getText().toString().trim(), "3");
            } else {
                // Clearing first leaves exactly one BusinessTypeScrollListener after each resume.
                // Otherwise every return to this screen would add another.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new BusinessTypeScrollListener(SelectBusinessTypeActivity.this));
                // A second connectivity check through ConnectivityManager. With no connected
                // active network the list is hidden and nothing is requested.
                if (!isNetworkAvailable(SelectBusinessTypeActivity.this)) {
                    businessTypeLayout.setVisibility(View.GONE);
                    masterLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Resetting to 1 makes the response replace any items left from earlier pages.
                currentPage = 1;
                loadBusinessTypes("", "1");
            }

        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            masterLayout.setVisibility(View.GONE);
            businessTypeLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * requestType "1" loads the plain list and "3" loads a search. Both values come from onResume
     * here. The dialog is shown at once, and every callback path except the first-branch list fill
     * hides it again.
     */
    public final void loadBusinessTypes(final String searchTerm, final String requestType) {

        progressDialog.show();

        StringRequest jsonReq = new StringRequest(Request.Method.POST,
                "https://app-backend.example/we-design/at-panel/api/product/api-list-business-category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("RESPONSE", response.toString());
                try {
                    // "flag" chooses the outcome: 1 brings a category list, 2 only restores the
                    // main layout, 3 ends the session, and any other value (or a missing one, read
                    // as 0) shows the server's "message".
                    JSONObject jsonObject = new JSONObject(response);
                    int flag = jsonObject.optInt("flag");
                    serverMessage = jsonObject.optString("message");
                    if (flag == 1) {
                        // Example: currentPage 1 replaces the list. currentPage 3 with searchPage
                        // 1 on a type "3" request also replaces it. currentPage 3 on a type "1"
                        // request appends the new page to the items already loaded.
                        if (currentPage == 1 || (searchPage == 1 && requestType.equals("3"))) {
                            businessTypes.clear();
                        }
                        progressDialog.hide();
                        JSONArray array = jsonObject.optJSONArray("business_category_list");
                        // An empty page keeps whatever is already loaded. The error layout appears
                        // only if the list is empty. So with 20 items loaded, an empty page 3
                        // leaves those 20 on screen and hides the error.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject categoryInfo = array.optJSONObject(i);
                                String businessCategoryId, businessCategory, businessCategoryIcon, businessCategoryNameInitials;
                                // optString yields "" for a missing key, so each field of an
                                // incomplete entry is stored as an empty string, never null.
                                businessCategoryId = categoryInfo.optString("business_category_id");
                                businessCategory = categoryInfo.optString("business_category");
                                businessCategoryIcon = categoryInfo.optString("business_category_icon");
                                businessCategoryNameInitials = categoryInfo.optString("business_category_name_initials");
                                businessTypes.add(new BusinessCategory(businessCategoryId, businessCategory, businessCategoryIcon, businessCategoryNameInitials));
                            }
                            adapter.notifyDataSetChanged();
                            masterLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            businessTypeLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);

                        } else {
                            businessTypeLayout.setVisibility(View.VISIBLE);
                            masterLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(businessTypes.isEmpty() ? View.GONE : View.VISIBLE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(businessTypes.isEmpty() ? View.VISIBLE : View.GONE);
                            messageText.setText("Something Went Wrong!");

                        }
                    } else if (flag == 2) {
                        progressDialog.hide();
                        businessTypeLayout.setVisibility(View.VISIBLE);
                        masterLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);

                    } else if (flag == 3) {
                        progressDialog.hide();
                        // The session is cleared before LogoutActivity starts. The clear-task
                        // flags and finish() leave no way back to this screen.
                        sessionManager.clearSession();
                        String logoutTitle = jsonObject.optString("logout_title");
                        String logoutMsg = jsonObject.optString("logout_message");
                        String imageURL = jsonObject.optString("logout_icon");

                        Intent intent = new Intent(SelectBusinessTypeActivity.this,
                                LogoutActivity.class);
                        intent.putExtra("Title", logoutTitle);
                        intent.putExtra("Message", logoutMsg);
                        intent.putExtra("ImageURL", imageURL);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        progressDialog.hide();
                        businessTypeLayout.setVisibility(View.VISIBLE);
                        masterLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                        // A failed search shows the server message as "no records", while a failed
                        // plain load shows it in the error layout.
                        if (searchTerm != null && !searchTerm.isEmpty() && !searchTerm.equals("")) {
                            contentLayout.setVisibility(View.GONE);
                            noRecordsLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            noRecordsText.setText(serverMessage);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                            noRecordsLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            messageText.setText(serverMessage);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.hide();
                    businessTypeLayout.setVisibility(View.VISIBLE);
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

                // Every Volley error, whatever its type, ends with the list hidden and the
                // no-internet layout shown.
                progressDialog.hide();
                if (!(error instanceof NoConnectionError) && !(error instanceof AuthFailureError) && !(error instanceof NetworkError)) {
                    boolean isParseError = error instanceof ParseError;
                }
                businessTypeLayout.setVisibility(View.GONE);
                masterLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }}) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.getHeaders();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("term", searchTerm);
                if (searchTerm != null && !searchTerm.isEmpty() && !searchTerm.equals(""))
                    params.put("currentpage", String.valueOf(searchPage));
                else if (requestType.equals("3"))
                    params.put("currentpage", "1");
                else
                    params.put("currentpage", String.valueOf(currentPage));

                // The remaining fields describe the device and app through AtClass helpers and are
                // sent on every request.
                params.put("device_type", "Android");
                params.put("device_id", appUtils.getDeviceId(SelectBusinessTypeActivity.this));
                params.put("device_token", appUtils.getDeviceToken(SelectBusinessTypeActivity.this));
                params.put("device_os_details", appUtils.getDeviceOsDetails());
                params.put("ip_address", appUtils.getIpAddress(SelectBusinessTypeActivity.this));
                params.put("mac_address", appUtils.getMacAddress(SelectBusinessTypeActivity.this));
                params.put("device_modal_details", appUtils.getDeviceModelDetails());
                params.put("app_version_details", appUtils.getAppVersionDetails());
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(jsonReq);

    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // When the network is back, this screen is restarted with the same "isFrom" value, so
            // the new instance runs onCreate and onResume from a clean state.
            case R.id.btnRetry:
                if (isNetworkAvailable(SelectBusinessTypeActivity.this)) {
                    Intent i = new Intent(SelectBusinessTypeActivity.this,
                            SelectBusinessTypeActivity.class);
                    i.putExtra("isFrom", fromScreen);
                    // The new screen answers the caller of this one.
                    i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(i);
                    finish();
                } else {
                    // Still offline: the no-internet layout stays up and the list stays hidden.
                    businessTypeLayout.setVisibility(View.VISIBLE);
                    masterLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.iVClose:
                // The close icon acts the same as the back button.
                onBackPressed();
                break;

        }
    }
}
