/*
 * Loads the user's orders page by page from a server list call and shows them in a two-column
 * grid, with an error panel and a no-internet panel as the other two states. onCreateView inflates
 * the layout and binds the grid to orderAdapter, which was built around orderList. Each onResume
 * wires swipe-to-refresh, puts a new DownloadsScrollListener in place of the last and, when the network is
 * reachable, calls fetchOrders. The response callback fills orderList and decides which panel to
 * show. The success path, showError and showNoInternet each leave one panel visible and hide the
 * other two. Swipe-to-refresh and the retry button both leave for the home screen through openHome
 * rather than reloading here.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.adapters.DownloadsAdapter;
import app.fonts.ItemOffsetDecoration;
import app.fonts.LoadingDialogHelper;
import app.fonts.SessionManager;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.utils.AtClass;

import network.VolleySingleton;
import api.ApiHeaders;
import app.models.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public int firstVisibleItem;
    public int totalItemCount;
    public int visibleItemCount;
    public View rootView;
    public AtClass appUtils;
    public RecyclerView recyclerView;
    public LoadingDialogHelper progressController;
    public SessionManager sessionManager;
    public LinearLayout downloadsLayout, noInternetLayout, errorLayout;
    public TextView messageView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public GridLayoutManager gridLayoutManager;
    /**
     * Handed to orderAdapter at construction. For page 1, fetchOrders clears it before adding
     * rows; for any other page it only appends, so rows from earlier pages stay in the grid.
     */
    public ArrayList<DownloadItem> orderList = new ArrayList<>();
    /**
     * Created in the field initialiser with the orderList object above, so the adapter exists
     * before onCreateView attaches it to the grid.
     */
    public DownloadsAdapter orderAdapter = new DownloadsAdapter(orderList);
    public Boolean isLoading = false;
    /**
     * Page number read by getParams() each time it builds the request fields. The value 1 makes the
     * response handler clear orderList first; this class only reads it.
     */
    public int currentPage = 1;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public DownloadsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        // The helpers are created with the view, so fetchOrders, the callbacks and onClick rely on
        // onCreateView having run first.
        appUtils = new AtClass();
        progressController = new LoadingDialogHelper(getActivity());
        sessionManager = new SessionManager(getActivity());
        new AtClass();
        getActivity().getSharedPreferences("at_we_design_user_business_pref", Context.MODE_PRIVATE).edit();
        downloadsLayout = rootView.findViewById(R.id.llDownloads);
        errorLayout = rootView.findViewById(R.id.llError);
        noInternetLayout = rootView.findViewById(R.id.llNoInternetConnection);
        // Retry clicks go to onClick in this class, which is why the fragment implements
        // View.OnClickListener.
        Button retryButton = rootView.findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);
        messageView = rootView.findViewById(R.id.tvMessage);
        recyclerView = rootView.findViewById(R.id.rvDownloads);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // Two spans, so orders fill rows of two cells.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(orderAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The swipe layout is looked up here, not in onCreateView, so swipeRefreshLayout stays
        // null until the first onResume; DownloadsRefreshListener reads it through this field.
        swipeRefreshLayout = rootView.findViewById(R.id.swipeToRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorSwipeProgressStart, R.color.colorSwipeProgressEnd);
        swipeRefreshLayout.setOnRefreshListener(new DownloadsRefreshListener(DownloadsFragment.this));
        // Every resume, including a return from another screen, starts a new request for the
        // first page when a connection is available; otherwise only the offline panel is shown.
        if (appUtils.isInternetAvailable(getActivity())) {
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new DownloadsScrollListener(DownloadsFragment.this));
            // Connectivity is checked a second time after the listener is created; if it reports
            // no connection now, no request is made and the offline panel is shown.
            if (!appUtils.isInternetAvailable(getActivity())) {
                Log.d("API Not Called", "Yes");
                showNoInternet();
            } else {
                currentPage = 1;
                fetchOrders();
            }
        } else {
            showNoInternet();
        }
    }

    /**
     * Opens HomeActivity with the extra status "2" and finishes the hosting activity, so Back does
     * not return to this screen. Both retry and swipe refresh end here.
     */
    public final void openHome() {
        Intent myIntent = new Intent(getActivity(), HomeActivity.class);
        myIntent.putExtra("status", "2");
        startActivity(myIntent);
        getActivity().finish();
    }

    /**
     * Turns the loading indicator on, then queues one request. Every response and error branch
     * turns the indicator off before it switches panels, a JSONException too.
     */
    public final void fetchOrders() {
        progressController.setLoading(true);
        String url = "https://backend.example/we-design/at-panel/api/order/api-list-order.php";
        StringRequest jsonPostRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response is parsed as JSON, and its integer flag
                        // picks the branch. For example, {"flag":1,"order":[]} on page 1 clears
                        // orderList and then shows the error panel with the message, because the
                        // array is empty.
                        Log.d("TAG", "parseResponse: " + response);
                        // A screen left before the answer came has nothing to show it on
                        if (!isAdded()) {
                            return;
                        }

                        try {
                            JSONObject jResponseObject = new JSONObject(response);
                            // A body without a flag is handled as a failure and shows the generic
                            // something-went-wrong text instead of a server message.
                            if (jResponseObject.has("flag")) {
                                int flag = jResponseObject.optInt("flag");
                                String message = jResponseObject.optString("message");
                                // Flag 1 carries order rows. Flag 2 shows the grid without
                                // touching the data. Flag 3 ends the session. Any other value
                                // shows the server's message.
                                switch (flag) {
                                    case 1:
                                        // Pagination.....
                                        if (currentPage == 1) {
                                            orderList.clear();
                                        }
                                        progressController.setLoading(false);
                                        JSONArray jArray = jResponseObject.optJSONArray("order");
                                        // An empty order array counts as an error and shows the
                                        // server message in place of the grid.
                                        if (jArray.length() > 0) {
                                            for (int i = 0; i < jArray.length(); i++) {
                                                JSONObject object = jArray.optJSONObject(i);
                                                String orderId = object.optString("user_order_id");
                                                String invoiceId = object.optString("invoice_id");
                                                String orderImage = object.optString("cus_modified_image");
                                                // Each row keeps only user_order_id, invoice_id and
                                                // cus_modified_image. optString turns a missing key
                                                // into an empty string instead of throwing.
                                                orderList.add(new DownloadItem(orderId, invoiceId, orderImage));
                                            }
                                            orderAdapter.notifyDataSetChanged();
                                            // On success the grid is shown and both the offline
                                            // and error panels are hidden.
                                            downloadsLayout.setVisibility(View.VISIBLE);
                                            noInternetLayout.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.GONE);
                                        } else {
                                            progressController.setLoading(false);
                                            showError(message);
                                        }
                                        break;
                                    case 2: {
                                        progressController.setLoading(false);
                                        // The grid is shown as it stands, whatever orderList
                                        // already holds.
                                        downloadsLayout.setVisibility(View.VISIBLE);
                                        noInternetLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        break;
                                    }
                                    case 3: {
                                        // The server ended the session: log out and open the logout notice
                                        progressController.setLoading(false);
                                        // The session is cleared before the logout notice opens.
                                        // The logout title, icon URL and message from the response
                                        // go to LogoutActivity as extras.
                                        sessionManager.logout();
                                        String title = jResponseObject.optString("logout_title");
                                        String imageURL = jResponseObject.optString("logout_icon");
                                        String logoutMessage = jResponseObject.optString("logout_message");
                                        Intent intent = new Intent(getActivity(), LogoutActivity.class);
                                        intent.putExtra("Title", title);
                                        intent.putExtra("Message", logoutMessage);
                                        intent.putExtra("ImageURL", imageURL);
                                        // NEW_TASK together with CLEAR_TASK starts LogoutActivity
                                        // in a fresh task and removes the existing one, so Back
                                        // cannot return to the signed-in screens.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        getActivity().finish();
                                        break;
                                    }
                                    default:
                                        progressController.setLoading(false);
                                        showError(message);
                                        break;
                                }
                            } else {
                                progressController.setLoading(false);
                                showError(getString(R.string.business_fragment_something_went_wrong_text));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressController.setLoading(false);
                            showError(getString(R.string.business_fragment_something_went_wrong_text));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every request failure, whatever its cause, turns the indicator off and shows the
                // no-internet panel.
                Log.d("ERROR", volleyError.toString());
                progressController.setLoading(false);
                showNoInternet();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The headers come from ApiHeaders.getHeaders() each time this method is called.
                return ApiHeaders.getHeaders();
            }

            @Override
            public Map<String, String> getParams() {
                // The field map is built fresh on each call, so it uses currentPage and the
                // session user id as they are at that moment. It adds device, network and
                // app-version details from AtClass.
                Map<String, String> params = new HashMap<>();
                params.put("currentpage", String.valueOf(currentPage));
                params.put("user_id", sessionManager.getUserId());
                params.put("device_type", "Android");
                params.put("device_id", appUtils.getDeviceId(getActivity()));
                params.put("device_token", appUtils.getDeviceToken(getActivity()));
                params.put("device_os_details", appUtils.getDeviceOsDetails());
                params.put("ip_address", appUtils.getIpAddress(getActivity()));
                params.put("mac_address", appUtils.getMacAddress(getActivity()));
                params.put("device_modal_details", appUtils.getDeviceModelDetails());
                params.put("app_version_details", appUtils.getAppVersionDetails());
                // Only the key names are logged, not their values.
                Log.d("Post", String.valueOf(params.keySet()));
                return params;
            }
        };

        // Queues the request on the queue from VolleySingleton.getRequestQueue. Results come back
        // through the two callbacks above.
        VolleySingleton.getRequestQueue(getActivity()).add(jsonPostRequest);
    }

    /**
     * Shows the error panel with message, written into messageView by AtClass.showMessage with a
     * "0" argument, and hides the grid and the offline panel.
     */
    public final void showError(String message) {
        downloadsLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        appUtils.showMessage("0", messageView, message);
    }

    public final void showNoInternet() {
        downloadsLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Retry leaves for the home screen only when a connection is available again; otherwise it
        // shows the offline panel again.
        switch (view.getId()) {
            case R.id.btnRetry:
                if (appUtils.isInternetAvailable(getActivity())) {
                    openHome();
                } else {
                    showNoInternet();
                }
                break;
        }
    }
}
