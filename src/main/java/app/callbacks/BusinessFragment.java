/*
 * Shows the signed-in user's businesses as a paged list, loaded by a form POST on a shared Volley
 * queue and drawn by a BusinessAdapter over the businesses list. onCreateView builds the views,
 * and onResume wires pull-to-refresh and a scroll listener and then loads page 1. parseResponse
 * turns the reply's flag into one of three screens: the list, the error layout or the
 * no-connection layout. Paging fields and swipeRefresh are public so listener objects given this
 * fragment can reach them. Retry and pull-to-refresh do not refetch here; they restart through
 * HomeActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.utils.AtClass;

import app.adapters.BusinessAdapter;
import app.fonts.ItemOffsetDecoration;
import app.fonts.LoadingDialogHelper;
import app.fonts.SessionManager;

import api.ApiHeaders;

import app.models.Business;

import com.android.volley.Request;
import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import network.VolleySingleton;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so the retry button and the add-business icon share one
 * onClick that switches on the view id.
 */
public class BusinessFragment extends Fragment implements View.OnClickListener {

    public Boolean isScrolling=false;

    /**
     * Assigned in onResume, not onCreateView, so it stays null until the first resume; the refresh
     * listener reads it only after it is registered there.
     */
    public SwipeRefreshLayout swipeRefresh;

    public AtClass deviceInfo;

    public View rootView;
    public LinearLayout contentLayout,errorLayout;
    public LinearLayout noInternetLayout;
    public TextView messageText;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so parseResponse clears or fills it in place and
     * then notifies; assigning a new list to this field would leave the adapter drawing the old
     * one.
     */
    public ArrayList<Business>  businesses = new ArrayList<>();
    public BusinessAdapter businessAdapter = new BusinessAdapter(businesses);

    public LinearLayoutManager layoutManager;
    /**
     * currentPage starts at 1 and goes out as the currentpage parameter; a reply while it is 1
     * empties businesses before adding rows, and any other page appends.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount, currentPage = 1;

    //SessionManager
    public SessionManager session;
    //SharedPreferences
    private static final String BUSINESS_PREFERENCES = "at_we_design_user_business_pref";

    /**
     * Turned on when a fetch starts and turned off in every reply branch and on a network error.
     */
    public LoadingDialogHelper progressLoader;

    public BusinessFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_business, container, false);

        deviceInfo = new AtClass();
        progressLoader = new LoadingDialogHelper(getActivity());
        //Initializing Session
        session = new SessionManager(getActivity());
        //SharedPreferences
        new AtClass();
        getActivity().getSharedPreferences(BUSINESS_PREFERENCES, Context.MODE_PRIVATE).edit();

        contentLayout= rootView.findViewById(R.id.llBusiness);
        errorLayout= rootView.findViewById(R.id.llError);
        noInternetLayout = rootView.findViewById(R.id.llNoInternetConnection);
        Button btnRetry = rootView.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);
        messageText= rootView.findViewById(R.id.tvMessage);

        ImageView ivAddNewBusiness = rootView.findViewById(R.id.ivAddNewBusiness);
        ivAddNewBusiness.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rvBusiness);
        //Item Decoration
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        //Layout Manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached while the list is still empty; rows appear only after
        // parseResponse fills businesses and calls notifyDataSetChanged.
        recyclerView.setAdapter(businessAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        swipeRefresh=rootView.findViewById(R.id.swipeToRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorSwipeProgressStart, R.color.colorSwipeProgressEnd);
        // setOnRefreshListener keeps a single listener, so each resume replaces the previous one.
        swipeRefresh.setOnRefreshListener(new BusinessRefreshListener(this));

        if (deviceInfo.isInternetAvailable(getActivity())) {
            // addOnScrollListener keeps a list, so clearing first stops each return to this screen
            // from adding one more listener.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new BusinessScrollListener(this));
            if (!deviceInfo.isInternetAvailable(getActivity())) {
                Log.d("API Not Called", "Yes");
                showNoInternet();
            }else{
                // Back to page 1 so the reply replaces the list: every resume, such as coming back
                // from AddNewBusinessActivity, reloads from the start instead of appending.
                currentPage = 1;
                fetchBusinesses();
            }
        } else {
            showNoInternet();
        }
    }

    /**
     * Starts HomeActivity with status "3" and finishes the host activity, so the screen is rebuilt
     * from scratch; retry and pull-to-refresh both go this way.
     */
    public final void openHome(){
        Intent i = new Intent(getActivity(), HomeActivity.class);
        i.putExtra("status", "3");
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Shows the loader and enqueues one POST; the reply body goes to parseResponse and any Volley
     * error to the no-connection layout.
     */
    public final void fetchBusinesses() {
        //Show proggress loading
        progressLoader.setLoading(true);
        StringRequest request = new StringRequest(Request.Method.POST, "https://designs-api.example/we-design/at-panel/api/user/api-user-business-list.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, a timeout or server error as much as a lost connection, ends
                // in the no-connection layout with the loader hidden.
                Log.d("ERROR", error.toString());
                progressLoader.setLoading(false);
                //No Internet Layout
                showNoInternet();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.defaultHeaders();
            }

            // Volley calls this when it builds the request body, so currentPage and the session's
            // user id are read at send time, not when fetchBusinesses was called.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("currentpage", String.valueOf(currentPage));
                parameters.put("user_id", session.getUserId());
                parameters.put("device_type", "Android");
                parameters.put("device_id", deviceInfo.getDeviceId(getActivity()));
                parameters.put("device_token", deviceInfo.getDeviceToken(getActivity()));
                parameters.put("device_os_details", deviceInfo.getOsDetails());
                parameters.put("ip_address", deviceInfo.getIpAddress(getActivity()));
                parameters.put("mac_address", deviceInfo.getMacAddress(getActivity()));
                parameters.put("device_modal_details", deviceInfo.getDeviceModelDetails());
                parameters.put("app_version_details", deviceInfo.getAppVersionDetails());
                Log.d("Post", String.valueOf(parameters));
                return parameters;
            }
        };
        VolleySingleton.getInstance(getActivity()).add(request);
    }

    /**
     * Hides the list and the no-connection layout and hands the text to deviceInfo.showMessage to
     * put in messageText; used for server messages and for replies that can't be read.
     */
    public final void showError(String message) {
        contentLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        deviceInfo.showMessage("0", messageText, message);
    }

    public final void showNoInternet() {
        contentLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Both clicks test connectivity first; offline, they only switch to the no-connection
        // layout.
        switch (view.getId()) {
            case R.id.btnRetry:
                if (deviceInfo.isInternetAvailable(getActivity())) {
                    openHome();
                } else {
                    showNoInternet();
                }
                break;
            case R.id.ivAddNewBusiness:
                if (deviceInfo.isInternetAvailable(getActivity())) {
                    Intent intent = new Intent(getContext(), AddNewBusinessActivity.class);
                    intent.putExtra("isFrom", "2");
                    // There is no result callback; coming back runs onResume, which reloads page
                    // 1.
                    startActivity(intent);
                } else {
                    showNoInternet();
                }
                break;
        }
    }

    /**
     * Reads the reply as a JSON object and picks the screen from its flag: 1 loads rows, 2 just
     * shows the list, 3 logs out, anything else shows the message.
     */
    private void parseResponse(String sResponse) {
        // A screen left before the answer came has nothing to show it on
        if (!isAdded()) {
            return;
        }
        Log.d("TAG", "parseResponse: " + sResponse);
        try {
            JSONObject statusObject = new JSONObject(sResponse);
            if (statusObject.has("flag")) {
                // optInt gives 0 for a flag that isn't a number, which falls to the last else and
                // shows the message.
                int flag = statusObject.optInt("flag");
                String message = statusObject.optString("message");
                if (flag == 1) {
                    // Page 1 replaces and later pages append: with 10 rows per reply, page 1
                    // leaves 10 items and page 2 brings the list to 20.
                    if (currentPage == 1) {
                        businesses.clear();
                    }
                    progressLoader.setLoading(false);
                    JSONArray businessInfoArray = statusObject.optJSONArray("business_info");
                    // An empty array shows the server's message in the error layout instead of the
                    // list.
                    if (businessInfoArray.length() > 0) {
                        for (int i = 0; i < businessInfoArray.length(); i++) {
                            // optString yields an empty string for any missing field, so a
                            // Business is built with blank values rather than failing.
                            JSONObject businessObject = businessInfoArray.optJSONObject(i);
                            String businessId = businessObject.optString("user_business_id");
                            String businessName = businessObject.optString("business_name");
                            String businessEmail = businessObject.optString("business_email");
                            String businessWebsite = businessObject.optString("business_website");
                            String businessMobile = businessObject.optString("business_mobile");
                            String businessAddress = businessObject.optString("business_address");
                            String businessCategoryId = businessObject.optString("business_category_id");
                            String businessCategory = businessObject.optString("business_category");
                            String businessLogo = businessObject.optString("business_logo");
                            Business business = new Business(businessId, businessName, businessEmail, businessWebsite, businessMobile, businessAddress, businessCategoryId, businessCategory, businessLogo);
                            businesses.add(business);
                        }
                        businessAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                    }else{
                        progressLoader.setLoading(false);
                        showError(message);
                    }
                }else if (flag == 2) {
                    // Flag 2 shows the list as it stands, without changing businesses or showing
                    // the message.
                    progressLoader.setLoading(false);
                    contentLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }else if (flag == 3) {
                    progressLoader.setLoading(false);
                    // The session is cleared first; the title, message and icon from the reply go
                    // to LogoutActivity as extras.
                    session.logout();
                    String logoutTitle = statusObject.optString("logout_title");
                    String logoutMessage = statusObject.optString("logout_message");
                    String logoutPopupIcon = statusObject.optString("logout_icon");

                    Intent i = new Intent(getActivity(), LogoutActivity.class);
                    i.putExtra("Title", logoutTitle);
                    i.putExtra("Message", logoutMessage);
                    i.putExtra("ImageURL", logoutPopupIcon);
                    // NEW_TASK with CLEAR_TASK removes the activities of the current task, so
                    // LogoutActivity becomes the only one and back can't return here.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                } else{
                    progressLoader.setLoading(false);
                    showError(message);
                }
            } else {
                progressLoader.setLoading(false);
                showError(getString(R.string.business_fragment_something_went_wrong_text));
            }
        } catch (JSONException e) {
            // Malformed JSON ends like a reply without a flag: loader off and the generic string
            // resource.
            e.printStackTrace();
            progressLoader.setLoading(false);
            showError(getString(R.string.business_fragment_something_went_wrong_text));
        }
    }
}
