/*
 * Shows a business's home dashboard: a header for the chosen business, up to four optional
 * sections (an auto-advancing image slider and three horizontal lists) and a two-column category
 * grid that loads more pages as it scrolls. Setup binds every view and adapter and then, when
 * online, posts a dashboard request whose JSON answer decides which sections appear, refills their
 * lists and saves business and contact settings to preferences. The category list, `currentPage`
 * and the pagination listener's loading flag are shared by the scroll listener, the swipe
 * refresher and the response handlers. Each request reads `currentPage` when it is built, so the
 * page number must be changed before `fetchDashboard` is called. Error, offline and content
 * layouts replace each other, and the header is always redrawn from saved preferences rather than
 * from the response.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.ui.activities.SelectBusinessActivity;
import com.lorverio.wedesign.utils.AtClass;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import api.ApiHeaders;

import app.adapters.CategoryAdapter;
import app.adapters.DashboardSectionAdapter;
import app.adapters.SectionThreeAdapter;
import app.adapters.SectionTwoAdapter;
import app.adapters.SliderPagerAdapter;
import app.fonts.AppPreferences;
import app.fonts.BusinessPreferences;
import app.fonts.ItemOffsetDecoration;
import app.fonts.LoadingDialogHelper;
import app.fonts.SessionManager;

import network.VolleySingleton;

import app.models.CategoryItem;
import app.models.DashboardItem;
import app.models.DashboardSection;
import app.models.SectionTwoItem;
import app.models.SliderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so the custom design button, the header and the retry
 * button all share `onClick`, which tells them apart by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public View rootView;
    public AtClass utils;
    public SessionManager sessionManager;
    public BusinessPreferences businessManager;
    public AppPreferences settingsPrefs;
    public LoadingDialogHelper progressHelper;
    public GridLayoutManager categoryLayoutManager;
    public Boolean isScrolling = false;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * At most one of the content, error and offline layouts is meant to be visible; `showError`,
     * `showNoInternet` and `updateContentVisibility` each set all three together.
     */
    public LinearLayout homeLayout, noDataLayout, headerLayout, errorLayout, noInternetLayout;
    public TextView messageText, businessNameText, businessTypeText;
    public CircleImageView logoImage;
    public ImageView customDesignButton;
    public RecyclerView categoryRecycler;
    /**
     * `currentPage` is sent with each request as "currentpage"; it starts at 1, goes up by one for
     * each page the scroll listener asks for, and is set back to 1 by swipe refresh. The other
     * three hold the latest scroll measurements.
     */
    public int firstVisibleItem, itemCount, visibleItemCount, currentPage = 1;
    /**
     * Used as the lowest scroll distance that counts: only a scroll with dy above 0, that is
     * toward the end of the list, can trigger the next page.
     */
    public static final int defaultIndex = 0;
    // For Home Section One
    public LinearLayout sectionOneLayout, sectionTwoLayout, sectionThreeLayout, sectionFourLayout;
    public TextView sectionOneTitle, sectionTwoTitle, sectionThreeTitle, sectionFourTitle;
    public ViewPager sliderPager;
    public TabLayout sliderIndicator;
    /**
     * The slider adapter and `SliderTimerTask` both read this list; the task uses its size to know
     * when to wrap back to the first image.
     */
    public ArrayList<SliderItem> sliderItems = new ArrayList<>();
    /**
     * Holds the running slider timer so a new response or view destruction can cancel it before
     * its task touches views again.
     */
    public Timer sliderTimer;
    /**
     * Stays null when the screen is created offline, which is why the response handlers check it
     * before clearing its loading flag.
     */
    public PaginationScrollListener paginationListener;
    // For Home Section Two
    public RecyclerView sectionTwoRecycler;
    public ArrayList<SectionTwoItem> sectionTwoItems = new ArrayList<>();
    /**
     * Each adapter is built around its own list, so the response code refreshes a section by
     * changing that list in place and calling notifyDataSetChanged; replacing the list object
     * would leave the adapter showing the old one.
     */
    public SectionTwoAdapter sectionTwoAdapter = new SectionTwoAdapter(sectionTwoItems);
    public RecyclerView sectionThreeRecycler;
    public ArrayList<DashboardItem> sectionThreeItems = new ArrayList<>();
    public SectionThreeAdapter sectionThreeAdapter = new SectionThreeAdapter(sectionThreeItems);
    public RecyclerView sectionFourRecycler;
    public ArrayList<DashboardSection> sectionFourItems = new ArrayList<>();
    public DashboardSectionAdapter sectionFourAdapter = new DashboardSectionAdapter(sectionFourItems);
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * Categories add up across pages: page 1 clears this list, later pages append to it.
     */
    public CategoryAdapter categoryAdapter = new CategoryAdapter(categories);

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself; its context is kept for decorations, Glide and toasts.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = rootView.getContext();
        // Initialize NestedScrollView
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        // Settings
        settingsPrefs = new AppPreferences(getActivity());
        //Custom Design Button
        customDesignButton = rootView.findViewById(R.id.iVCustomDesign);
        // Clicks on this button open the custom design screen only when online; see `onClick`.
        customDesignButton.setOnClickListener(this);
        // For Home Section One
        sectionOneLayout = rootView.findViewById(R.id.llSectionOne);
        sectionTwoLayout = rootView.findViewById(R.id.llSectionTwo);
        sectionThreeLayout = rootView.findViewById(R.id.llSectionThree);
        sectionFourLayout = rootView.findViewById(R.id.llSectionFour);
        // Initialize views
        sectionOneTitle = rootView.findViewById(R.id.tvSectionOneTitle);
        sectionTwoTitle = rootView.findViewById(R.id.tvSectionTwoTitle);
        sectionThreeTitle = rootView.findViewById(R.id.tvSectionThreeTitle);
        sectionFourTitle = rootView.findViewById(R.id.tvSectionFourTitle);
        sliderPager = rootView.findViewById(R.id.HomeSectionOneSliderPager);
        sliderIndicator = rootView.findViewById(R.id.HomeSectionOneIndicator);

        // For Home Section Two
        sectionTwoRecycler = rootView.findViewById(R.id.rVSectionTwo);
        // decoration
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        // All three horizontal sections use the same item offset, while the category grid below
        // uses the larger offset.
        sectionTwoRecycler.addItemDecoration(itemDecoration);
        // layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sectionTwoRecycler.setLayoutManager(linearLayoutManager);
        // adapter
        sectionTwoRecycler.setAdapter(sectionTwoAdapter);
        // For Home Section Three
        sectionThreeRecycler = rootView.findViewById(R.id.rVSectionThree);
        // decoration
        ItemOffsetDecoration dashboardItemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        sectionThreeRecycler.addItemDecoration(dashboardItemDecoration);
        // layoutManager
        LinearLayoutManager dashboardLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sectionThreeRecycler.setLayoutManager(dashboardLinearLayoutManager);
        // adapter
        sectionThreeRecycler.setAdapter(sectionThreeAdapter);
        // For Section Four
        sectionFourRecycler = rootView.findViewById(R.id.rVSectionFour);
        // decoration
        ItemOffsetDecoration dashboardSectionItemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        sectionFourRecycler.addItemDecoration(dashboardSectionItemDecoration);
        // layoutManager
        LinearLayoutManager dashboardSectionLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sectionFourRecycler.setLayoutManager(dashboardSectionLinearLayoutManager);
        // adapter
        sectionFourRecycler.setAdapter(sectionFourAdapter);

        // Utils
        utils = new AtClass();
        // progress dialog
        progressHelper = new LoadingDialogHelper(getActivity());
        // session
        sessionManager = new SessionManager(getActivity());
        businessManager = new BusinessPreferences(getActivity());
        // Header
        noDataLayout = rootView.findViewById(R.id.llHeaderNoData);
        headerLayout = rootView.findViewById(R.id.llHeader);
        // Tapping the header opens business selection; its result comes back through
        // `onActivityResult` with request code 1.
        headerLayout.setOnClickListener(this);
        // Error
        homeLayout = rootView.findViewById(R.id.llHome);
        errorLayout = rootView.findViewById(R.id.llError);
        noInternetLayout = rootView.findViewById(R.id.llNoInternetConnection);
        Button retryButton = rootView.findViewById(R.id.btnRetry);
        // Retry does not refetch here; it restarts the whole home activity through
        // `openHomeActivity`.
        retryButton.setOnClickListener(this);
        messageText = rootView.findViewById(R.id.tvMessage);
        // Business Data
        businessNameText = rootView.findViewById(R.id.tvBusinessName);
        businessTypeText = rootView.findViewById(R.id.tvBusinessType);
        logoImage = rootView.findViewById(R.id.civBusinessLogo);
        // RV Category
        categoryRecycler = rootView.findViewById(R.id.rvCategory);
        // decoration
        ItemOffsetDecoration categoryItemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset_large);
        categoryRecycler.addItemDecoration(categoryItemDecoration);
        // layoutManager
        categoryLayoutManager = new GridLayoutManager(context, 2);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        // adapter
        categoryRecycler.setAdapter(categoryAdapter);

        // SwipeRefresh
        swipeRefresh = rootView.findViewById(R.id.swipeToRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorSwipeProgressStart, R.color.colorSwipeProgressEnd); // Add the resources of gradient colors
        // Pull to refresh resets paging and reloads everything; see `SwipeRefresh`.
        swipeRefresh.setOnRefreshListener(new SwipeRefresh());

        // Each time a page is selected the tab indicator is bound to the pager again so its dots
        // follow the current adapter.
        sliderPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sliderIndicator.setupWithViewPager(sliderPager, true);
            }
        });
        // A long press builds a separate loading helper and turns it off, then returns false so
        // the long press is not consumed.
        customDesignButton.setOnLongClickListener(v -> {
            LoadingDialogHelper progressHelperCustomImage = new LoadingDialogHelper(getActivity());
            progressHelperCustomImage.setLoading(false);
            return false;
        });
        // The pagination listener is attached only when the screen starts online, so the grid can
        // only page after a start with a connection (or after the retry restart). Offline, the
        // header still shows the business saved earlier.
        if (utils.isNetworkAvailable(getActivity())) {
            // Category RecyclerView Pagination Scroll Listener
            categoryRecycler.addOnScrollListener(paginationListener = new PaginationScrollListener());
            if (!utils.isNetworkAvailable(getActivity())) {
                Log.d("API Not Called", "Yes");
                showNoInternet();
            } else {
                // This first request uses `currentPage` 1, so `parseResponse` clears the category
                // list before filling it.
                fetchDashboard();
            }
        } else {
            showNoInternet();
            updateBusinessHeader();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the slider task so it no longer pages a ViewPager whose view is gone.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
    }

    /**
     * Runs on the Timer's own background thread, so it switches to the UI thread before touching
     * the pager. Advances one page and wraps: with 3 slides, position 0 goes to 1, 1 to 2, and 2
     * back to 0.
     */
    public class SliderTimerTask extends TimerTask {
        @Override
        public void run() {
            // After the fragment is detached there is no activity to post to, so the tick is
            // dropped.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sliderPager.getCurrentItem() < sliderItems.size() - 1) {
                        sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
                    } else {
                        sliderPager.setCurrentItem(0);
                    }
                }
            });

        }
    }

    /**
     * Shows the loading dialog and queues a form-encoded POST through the shared Volley queue;
     * both the success and error listeners run on the main thread, and both clear the pagination
     * loading flag so another page can be asked for.
     */
    public final void fetchDashboard() {
        progressHelper.setLoading(true);
        StringRequest dashboardRequest = new StringRequest(Request.Method.POST, "https://api.example/we-design/at-panel/api/user/api-dashboard.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
                // The next page may be asked for once this one has come
                if (paginationListener != null) {
                    paginationListener.isPaginationDataLoading = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server failure the screen shows the offline layout, and the
                // header is rebuilt from the business saved earlier.
                Log.d("ERROR", error.toString());
                progressHelper.setLoading(false);
                if (paginationListener != null) {
                    paginationListener.isPaginationDataLoading = false;
                }
                showNoInternet();
                updateBusinessHeader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.getHeaders();
            }

            // Volley calls this when it builds the request body, so the params carry the
            // `currentPage` value at that time, together with the selected business id, the user
            // id from the session and device details from `AtClass`.
            @Override
            public Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put("user_business_id", businessManager.getBusinessId());
                params.put("currentpage", String.valueOf(currentPage));
                params.put("user_id", sessionManager.getUserId());
                params.put("device_type", "Android");
                params.put("device_id", utils.getDeviceId(getActivity()));
                params.put("device_token", utils.getDeviceToken(getActivity()));
                params.put("device_os_details", utils.getDeviceOsDetails());
                params.put("ip_address", utils.getIpAddress(getActivity()));
                params.put("mac_address", utils.getMacAddress(getActivity()));
                params.put("device_modal_details", utils.getDeviceModelDetails());
                params.put("app_version_details", utils.getAppVersionDetails());
                Log.d("Post", String.valueOf(params));
                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(dashboardRequest);
    }

    /**
     * Reads the dashboard JSON by its "flag": 1 fills the screen, 3 logs the user out, any other
     * value shows the server message, and a missing flag or bad JSON shows a generic error. Every
     * path except logout ends by redrawing the header from preferences.
     */
    private void parseResponse(String response) {
        // A screen left before the answer came has nothing to show it on
        if (!isAdded()) {
            return;
        }
        Log.d("TAG", "parseResponse: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message;
            if (jsonObject.has("flag")) {
                int flag = jsonObject.optInt("flag");
                message = jsonObject.optString("message");
                // Success path; it runs for every page, so sections and the slider are rebuilt
                // each time while only the categories accumulate.
                if (flag == 1) {
                    // Clear the previous list if the current page is 1
                    if (currentPage == 1) {
                        categories.clear();
                    }
                    String businessID, businessName, businessEmail, businessMobile, businessWebsite, businessAddress, businessCategoryID, businessCategoryName, businessLogoURL;
                    // Success
                    businessID = jsonObject.optString("user_business_id");
                    businessName = jsonObject.optString("business_name");
                    businessEmail = jsonObject.optString("business_email");
                    businessWebsite = jsonObject.optString("business_website");
                    businessMobile = jsonObject.optString("business_mobile");
                    businessAddress = jsonObject.optString("business_address");
                    businessCategoryID = jsonObject.optString("business_category_id");
                    businessCategoryName = jsonObject.optString("business_category");
                    businessLogoURL = jsonObject.optString("business_logo");
                    String customImageAvailableStatus = jsonObject.optString("is_custom_design_available");
                    // The custom design button is visible only when the flag is exactly "1"; an
                    // empty or any other value hides it.
                    if (utils.isNotEmpty(getActivity(), customImageAvailableStatus, "")) {
                        if (customImageAvailableStatus.equals("1")) {
                            customDesignButton.setVisibility(View.VISIBLE);
                        } else {
                            customDesignButton.setVisibility(View.GONE);
                        }
                    } else {
                        customDesignButton.setVisibility(View.GONE);
                    }
                    String privacyPolicyUrl = jsonObject.optString("privacy_policy");
                    String premiumDesignDescription = jsonObject.optString("premium_design_description");
                    String premiumDesignLocation = jsonObject.optString("address");
                    String premiumDesignLatitude = jsonObject.optString("latitude");
                    String premiumDesignLongitude = jsonObject.optString("longitude");
                    String premiumDesignWhatsappNumber = jsonObject.optString("whatsapp_number");
                    String premiumDesignFacebookURL = jsonObject.optString("facebook_url");
                    String premiumDesignInstagramURL = jsonObject.optString("instagram_url");
                    String premiumDesignSkype = jsonObject.optString("skype_url");
                    String premiumDesignTwitterURL = jsonObject.optString("twitter_url");
                    String premiumDesignYoutubeURL = jsonObject.optString("youtube_url");
                    String premiumDesignLinkedinURL = jsonObject.optString("linkedin_url");
                    String premiumDesignMail = jsonObject.optString("email");
                    // custom image
                    settingsPrefs.editor.putString("settings_premium_images_description", premiumDesignDescription);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_location", premiumDesignLocation);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_location_latitude", premiumDesignLatitude);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_location_longitude", premiumDesignLongitude);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_whatsapp_number", premiumDesignWhatsappNumber);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_facebook_url", premiumDesignFacebookURL);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_instagram_url", premiumDesignInstagramURL);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_skype_url", premiumDesignSkype);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_twitter_url", premiumDesignTwitterURL);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_youtube_url", premiumDesignYoutubeURL);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_linked_in_url", premiumDesignLinkedinURL);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("settings_premium_images_mail_url", premiumDesignMail);
                    settingsPrefs.editor.apply();
                    settingsPrefs.editor.putString("privacy_policy_url", privacyPolicyUrl);
                    settingsPrefs.editor.apply();
                    // Save data
                    businessManager.saveBusinessData(businessID, businessName, businessEmail, businessMobile, businessWebsite, businessAddress, businessCategoryID, businessCategoryName, businessLogoURL);
                    progressHelper.setLoading(false);
                    // Section One
                    // Check if "is_section_one_available" is available
                    String isSectionOne, isSectionTwo, isSectionThree, isSectionFour, categoryID, categoryName, categoryImage;
                    isSectionOne = jsonObject.optString("is_section_one_available");
                    isSectionTwo = jsonObject.optString("is_section_two_available");
                    isSectionThree = jsonObject.optString("is_section_three_available");
                    isSectionFour = jsonObject.optString("is_section_four_available");
                    JSONArray sectionOneArray, sectionTwoArray, sectionThreeArray, sectionFourArray, categoryArray;
                    // Each section is shown only when its "is_section_..._available" value is
                    // exactly "1"; empty or any other value hides it, and a hidden section's list
                    // is left untouched.
                    if (utils.isNotEmpty(getActivity(), isSectionOne, "")) {
                        if (isSectionOne.equals("1")) {
                            sectionOneLayout.setVisibility(View.VISIBLE);
                            String sectionOneTitleText;
                            sectionOneTitleText = jsonObject.optString("section_one_title");
                            utils.setText("0", sectionOneTitle, sectionOneTitleText);
                            sectionOneArray = jsonObject.optJSONArray("section_one");
                            // If the slider array is empty the section stays visible but its old
                            // items, adapter and timer are kept as they were.
                            if (sectionOneArray.length() > 0) {
                                String sliderID, sliderType, sliderImageURL, subCategoryID, canEdit, canEditErrorMessage;
                                sliderItems.clear();
                                for (int i = 0; i < sectionOneArray.length(); i++) {
                                    JSONObject object = sectionOneArray.optJSONObject(i);
                                    sliderID = object.optString("slider_id");
                                    sliderType = object.optString("slider_type");
                                    sliderImageURL = object.optString("image_url");
                                    subCategoryID = object.optString("sub_category_id");
                                    canEdit = object.optString("can_edit");
                                    canEditErrorMessage = object.optString("can_edit_error_message");
                                    sliderItems.add(new SliderItem(sliderID, sliderType, sliderImageURL, subCategoryID, canEdit, canEditErrorMessage));
                                }
                                // A new adapter is set on each rebuild because the pager's item
                                // list has been cleared and filled again.
                                SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(getContext(), sliderItems);
                                sliderPager.setAdapter(sliderPagerAdapter);
                                // Slider timer
                                // One timer at a time: the last one stops before a new one starts
                                if (sliderTimer != null) {
                                    sliderTimer.cancel();
                                }
                                sliderTimer = new Timer();
                                // The first slide change comes 4 seconds after this point, then
                                // one every 6 seconds.
                                sliderTimer.scheduleAtFixedRate(new SliderTimerTask(), 4000, 6000);
                                sliderIndicator.setupWithViewPager(sliderPager, true);
                            }
                        } else {
                            sectionOneLayout.setVisibility(View.GONE);
                        }
                    } else {
                        sectionOneLayout.setVisibility(View.GONE);
                    }
                    // Section Two
                    if (utils.isNotEmpty(getActivity(), isSectionTwo, "")) {
                        if (isSectionTwo.equals("1")) {
                            sectionTwoLayout.setVisibility(View.VISIBLE);
                            String sectionTwoTitleText;
                            sectionTwoTitleText = jsonObject.optString("section_two_title");
                            utils.setText("0", sectionTwoTitle, sectionTwoTitleText);
                            sectionTwoArray = jsonObject.optJSONArray("section_two");
                            // Section two clears its list only when new items have come, so an
                            // empty array leaves the earlier items on screen.
                            if (sectionTwoArray.length() > 0) {
                                String sectionTwoItemTitle, sectionTwoItemImageURL, subCategoryID, canEdit, canEditErrorMessage;
                                sectionTwoItems.clear();
                                for (int i = 0; i < sectionTwoArray.length(); i++) {
                                    JSONObject object = sectionTwoArray.optJSONObject(i);
                                    sectionTwoItemTitle = object.optString("title");
                                    sectionTwoItemImageURL = object.optString("image_url");
                                    subCategoryID = object.optString("sub_category_id");
                                    canEdit = object.optString("can_edit");
                                    canEditErrorMessage = object.optString("can_edit_error_message");
                                    sectionTwoItems.add(new SectionTwoItem(sectionTwoItemTitle, sectionTwoItemImageURL, subCategoryID, canEdit, canEditErrorMessage));
                                }
                                sectionTwoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            sectionTwoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        sectionTwoLayout.setVisibility(View.GONE);
                    }
                    // Section Three
                    if (utils.isNotEmpty(getActivity(), isSectionThree, "")) {
                        if (isSectionThree.equals("1")) {
                            sectionThreeLayout.setVisibility(View.VISIBLE);
                            String sectionThreeTitleText;
                            sectionThreeTitleText = jsonObject.optString("section_three_title");
                            utils.setText("0", sectionThreeTitle, sectionThreeTitleText);
                            sectionThreeArray = jsonObject.optJSONArray("section_three");
                            // Sections three and four clear their lists before checking the array
                            // length, but they only notify their adapters when the array has
                            // items.
                            sectionThreeItems.clear();
                            if (sectionThreeArray.length() > 0) {
                                String sectionThreeItemTitle, sectionThreeItemImageURL, subCategoryID, canEdit, canEditErrorMessage;
                                for (int i = 0; i < sectionThreeArray.length(); i++) {
                                    JSONObject object = sectionThreeArray.optJSONObject(i);
                                    sectionThreeItemTitle = object.optString("title");
                                    sectionThreeItemImageURL = object.optString("image_url");
                                    subCategoryID = object.optString("sub_category_id");
                                    canEdit = object.optString("can_edit");
                                    canEditErrorMessage = object.optString("can_edit_error_message");
                                    sectionThreeItems.add(new DashboardItem(sectionThreeItemTitle, sectionThreeItemImageURL, subCategoryID, canEdit, canEditErrorMessage));
                                }
                                sectionThreeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            sectionThreeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        sectionThreeLayout.setVisibility(View.GONE);
                    }
                    // Section Four
                    if (utils.isNotEmpty(getActivity(), isSectionFour, "")) {
                        if (isSectionFour.equals("1")) {
                            sectionFourLayout.setVisibility(View.VISIBLE);
                            String sectionFourTitleText;
                            sectionFourTitleText = jsonObject.optString("section_four_title");
                            utils.setText("0", sectionFourTitle, sectionFourTitleText);
                            sectionFourArray = jsonObject.optJSONArray("section_four");
                            sectionFourItems.clear();
                            if (sectionFourArray.length() > 0) {
                                String sectionFourItemTitle, sectionFourItemImageURL, subCategoryID, canEdit, canEditErrorMessage;
                                for (int i = 0; i < sectionFourArray.length(); i++) {
                                    JSONObject object = sectionFourArray.optJSONObject(i);
                                    sectionFourItemTitle = object.optString("title");
                                    sectionFourItemImageURL = object.optString("image_url");
                                    subCategoryID = object.optString("sub_category_id");
                                    canEdit = object.optString("can_edit");
                                    canEditErrorMessage = object.optString("can_edit_error_message");
                                    sectionFourItems.add(new DashboardSection(sectionFourItemTitle, sectionFourItemImageURL, subCategoryID, canEdit, canEditErrorMessage));
                                }
                                sectionFourAdapter.notifyDataSetChanged();
                            }
                        } else {
                            sectionFourLayout.setVisibility(View.GONE);
                        }
                    } else {
                        sectionFourLayout.setVisibility(View.GONE);
                    }
                    // Category
                    categoryArray = jsonObject.optJSONArray("category");
                    // Category entries carry an empty sub-category title; with `currentPage` 2 and
                    // 10 entries already shown, 10 more from this page make 20 rows.
                    if (categoryArray.length() > 0) {
                        String subCategoryTitle;
                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject object = categoryArray.optJSONObject(i);
                            categoryID = object.optString("category_id");
                            categoryName = object.optString("category_name");
                            subCategoryTitle = "";
                            categoryImage = object.optString("category_image");
                            categories.add(new CategoryItem(categoryID, categoryName, subCategoryTitle, categoryImage));
                        }
                        categoryAdapter.notifyDataSetChanged();
                    }
                    // Runs after all four sections are decided; the category grid alone does not
                    // count as content.
                    updateContentVisibility();
                } else if (flag == 3) {
                    progressHelper.setLoading(false);
                    sessionManager.logout();
                    String alertTitle, alertMessage, alertIconURL;
                    alertTitle = jsonObject.optString("logout_title");
                    alertMessage = jsonObject.optString("logout_message");
                    alertIconURL = jsonObject.optString("logout_icon");
                    Intent i = new Intent(getActivity(), LogoutActivity.class);
                    i.putExtra("Title", alertTitle);
                    i.putExtra("Message", alertMessage);
                    i.putExtra("ImageURL", alertIconURL);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    getActivity().finish();
                    // Returning skips the header update, since the host activity is finishing.
                    return;
                } else {
                    // Any other flag is an error the server explains in "message"; business data
                    // in the same reply is saved only when the id, mobile and category id are all
                    // non-empty.
                    progressHelper.setLoading(false);
                    String businessID, businessName, businessEmail, businessMobile, businessWebsite, businessAddress, businessCategoryID, businessCategoryName, businessLogoURL;
                    // Business ID, Name and Logo URL
                    businessID = jsonObject.optString("user_business_id");
                    businessName = jsonObject.optString("business_name");
                    businessEmail = jsonObject.optString("business_email");
                    businessWebsite = jsonObject.optString("business_website");
                    businessMobile = jsonObject.optString("business_mobile");
                    businessAddress = jsonObject.optString("business_address");
                    businessCategoryID = jsonObject.optString("business_category_id");
                    businessCategoryName = jsonObject.optString("business_category");
                    businessLogoURL = jsonObject.optString("business_logo");
                    // Check if is_custom_design_available is not empty
                    String customImageAvailableStatus = jsonObject.optString("is_custom_design_available");
                    if (utils.isNotEmpty(getActivity(), customImageAvailableStatus, "")) {
                        if (customImageAvailableStatus.equals("1")) {
                            customDesignButton.setVisibility(View.VISIBLE);
                        } else {
                            customDesignButton.setVisibility(View.GONE);
                        }
                    } else {
                        customDesignButton.setVisibility(View.GONE);
                    }
                    // Save data
                    if (utils.isNotEmpty(getActivity(), businessID, "") && utils.isNotEmpty(getActivity(), businessMobile, "") && utils.isNotEmpty(getActivity(), businessCategoryID, "")) {
                        businessManager.saveBusinessData(businessID, businessName, businessEmail, businessMobile, businessWebsite, businessAddress, businessCategoryID, businessCategoryName, businessLogoURL);
                    }
                    // error
                    showError(message);
                }
            } else {
                // progress dialog
                progressHelper.setLoading(false);
                // A reply without "flag" is treated as unusable and gets the generic message.
                String alertMessage = getString(R.string.home_fragment_something_went_wrong_text);
                showError(alertMessage);
            }
            // Show Business Header
            updateBusinessHeader();
        } catch (JSONException e) {
            // Malformed JSON hides the loading dialog and shows the generic error; the header is
            // not redrawn on this path.
            e.printStackTrace();
            progressHelper.setLoading(false);
            showError(getString(R.string.home_fragment_something_went_wrong_text));
        }
    }

    // Handle error
    public final void showError(String alertMessage) {
        homeLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        utils.setText("0", messageText, alertMessage);
    }

    // Update content visibility based on section availability
    public final void updateContentVisibility() {
        if (sectionOneLayout.getVisibility() == View.VISIBLE || sectionTwoLayout.getVisibility() == View.VISIBLE || sectionThreeLayout.getVisibility() == View.VISIBLE || sectionFourLayout.getVisibility() == View.VISIBLE) {
            homeLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else {
            showError(getString(R.string.common_something_went_wrong));
        }
    }

    // Show error if no internet
    public final void showNoInternet() {
        homeLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        customDesignButton.setVisibility(View.GONE);
    }

    // Handle activity result from SelectBusinessActivity.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the `startActivityForResult` call for the header in `onClick`;
        // results with other codes or a non-OK result are ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String BusinessID = data.getStringExtra("BusinessID");
                String CompanyName = data.getStringExtra("BusinessName");
                String CompanyEmail = data.getStringExtra("BusinessEmail");
                String CompanyWebsite = data.getStringExtra("BusinessWebsite");
                String CompanyMobile = data.getStringExtra("BusinessMobile");
                String CompanyAddress = data.getStringExtra("BusinessAddress");
                String BusinessCategoryID = data.getStringExtra("BusinessCategoryID");
                String BusinessCategoryName = data.getStringExtra("BusinessCategoryName");
                String CompanyLogo = data.getStringExtra("BusinessLogoURL");
                // Save the business data
                if (utils.isNotEmpty(getActivity(), BusinessID, "") && utils.isNotEmpty(getActivity(), CompanyMobile, "") && utils.isNotEmpty(getActivity(), BusinessCategoryID, "")) {
                    businessManager.saveBusinessData(BusinessID, CompanyName, CompanyEmail, CompanyMobile, CompanyWebsite, CompanyAddress, BusinessCategoryID, BusinessCategoryName, CompanyLogo);
                    if (utils.isNetworkAvailable(context)) {
                        fetchDashboard();
                    } else {
                        // Offline, the screen switches to the offline layout, but the business
                        // chosen above is already saved for the next load.
                        errorLayout.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                        homeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Show an error message
                    Toast.makeText(context,
                            getString(R.string.select_business_type_selection_error_text),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.iVCustomDesign) {
            if (utils.isNetworkAvailable(getActivity())) {
                Intent i = new Intent(getActivity(), CustomizeImageMainActivity.class);
                startActivity(i);
                return;
            }
        } else if (viewID == R.id.llHeader) {
            if (utils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(context, SelectBusinessActivity.class);
                startActivityForResult(intent, 1);
                return;
            }
        } else if (viewID == R.id.btnRetry) {
            if (utils.isNetworkAvailable(getActivity())) {
                openHomeActivity();
                return;
            }
        } else {
            return;
        }
        // Reached only by one of the three known views when no network is available.
        showNoInternet();
        updateBusinessHeader();
    }

    /* Opens HomeActivity */
    public final void openHomeActivity() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // Set the status as "0"
        intent.putExtra("status", "0");
        startActivity(intent);
        getActivity().finish();
    }

    /* Updates the Business Header data */
    public final void updateBusinessHeader() {
        // The header needs both a saved business name and a saved category name; if either is
        // empty the placeholder layout is shown instead. The category name is read straight from
        // the preferences under "business_category_name".
        if (utils.isNotEmpty(getActivity(), businessManager.getBusinessName(), "") && utils.isNotEmpty(getActivity(), businessManager.sharedPreferences.getString("business_category_name", ""), "")) {
            // Business data are not empty
            utils.setText("0", businessNameText, businessManager.getBusinessName());
            utils.setText("0", businessTypeText, businessManager.sharedPreferences.getString("business_category_name", ""));
            // Load the business logo
            if (utils.isNotEmpty(context, businessManager.getBusinessLogo(), "")) {
                // Glide loads the saved logo URL with a placeholder while it loads; an empty URL
                // sets the no-image drawable directly.
                Glide.with(context).load(businessManager.getBusinessLogo()).placeholder(R.drawable.ic_image_no_image).into(logoImage);
            } else {
                logoImage.setImageResource(R.drawable.ic_image_no_image);
            }
            headerLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the next category page when the grid is scrolled down to its end, and blocks
     * further requests until `fetchDashboard` answers and clears `isPaginationDataLoading`.
     */
    public class PaginationScrollListener extends RecyclerView.OnScrollListener {
        private boolean isPaginationDataLoading = false;
        private boolean isPaginationLastPage = false;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Get the current LayoutManager
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Update values accordingly
            firstVisibleItem = categoryLayoutManager.findFirstVisibleItemPosition();
            // Child count is the number of item views currently laid out, roughly the visible
            // rows; it fails fast if the RecyclerView has no layout manager.
            itemCount = Objects.requireNonNull(layoutManager).getChildCount(); // get no of visible Child Item

            int total = layoutManager.getItemCount();
            // it verifies whether the scrolling is at the end of the list
            // check the current list is the last page or not
            if (!isPaginationDataLoading && !isPaginationLastPage) {
                // Example: with 20 categories, the first visible at position 16 and 4 laid out, 16
                // + 4 = 20 reaches the total, so on a downward scroll page `currentPage` + 1 is
                // fetched. A position of -1 (nothing laid out) or a scroll up does not trigger.
                if ((firstVisibleItem + itemCount) >= total && firstVisibleItem >= 0 && dy > defaultIndex) {
                    isPaginationDataLoading = true;
                    // increment the current pagination page by 1
                    currentPage++;
                    fetchDashboard();
                } else {
                    isPaginationDataLoading = false;
                }
            }
        }
    }

    /**
     * Pull to refresh starts again from page 1: the category list is emptied at once so the grid
     * is blank until the new page arrives.
     */
    public class SwipeRefresh implements SwipeRefreshLayout.OnRefreshListener {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onRefresh() {
            // Clear the data list and reset variables
            categories.clear();
            currentPage = 1;
            // Notify the adapter that the data set has changed
            categoryAdapter.notifyDataSetChanged();
            // Refresh the screen
            // Check for internet connection
            if (!utils.isNetworkAvailable(getActivity())) {
                Log.d("API Not Called", "Yes");
                showNoInternet();
                updateBusinessHeader();
                // Stop the refreshing animation
                swipeRefresh.setRefreshing(false);
            } else {
                fetchDashboard();
                // The swipe spinner is stopped right after the request is queued; the loading
                // dialog from `fetchDashboard` shows progress from here on.
                swipeRefresh.setRefreshing(false);
            }
        }
    }
}
