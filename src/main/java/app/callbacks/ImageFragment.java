/*
 * Shows the images of one category or sub-category in a three-column grid and feeds the first one
 * to the host MainActivity as the editor background. onCreate reads the ids from the arguments;
 * onCreateView builds the grid and, when online and an id is present, attaches the scroll listener
 * and calls fetchImages. fetchImages posts the page number and device details with Volley, and
 * parseResponse fills the shared list and branches on the server's flag. Every outcome is reported
 * through MainActivity methods, so the fragment must be hosted by one.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.utils.AtClass;

import app.adapters.ImageAdapter;
import app.fonts.ItemOffsetDecoration;
import app.fonts.LoadingDialog;
import app.fonts.SessionManager;

import network.VolleySingleton;
import api.ApiHeaders;
import app.models.ProductImage;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFragment extends Fragment {

    public View rootView;
    public Context context;
    public SessionManager session;
    public AtClass appUtils;
    public RecyclerView imagesRecycler;

    public GridLayoutManager gridLayoutManager;

    /**
     * The adapter wraps this same list object, so parseResponse only has to change the list and
     * notify the adapter.
     */
    public ArrayList<ProductImage> imageItems = new ArrayList<>();
    public ImageAdapter imageAdapter = new ImageAdapter(imageItems);

    public int visibleItemCount, totalItemCount;
    public int firstVisibleItem = 0;
    public LoadingDialog loadingDialog;
    public String categoryId, subCategoryId;

    /* Paging Implementation */

    public Boolean isScrolling = false;
    /**
     * Used both as the empty size and as the index of the first item.
     */
    public static final int ZERO = 0;
    /**
     * Pages start at 1; parseResponse treats page 1 as a fresh load and clears the list.
     */
    public int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        context = rootView.getContext();

        session = new SessionManager(getActivity());
        appUtils = new AtClass();
        loadingDialog = new LoadingDialog(getActivity());

        /* Layout Initialize */

        LinearLayout llMainLayout = rootView.findViewById(R.id.llImages);
        imagesRecycler = rootView.findViewById(R.id.rvImages);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        imagesRecycler.addItemDecoration(itemDecoration);
        // Three columns per row; the item_offset decoration spaces the cells.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        imagesRecycler.setLayoutManager(gridLayoutManager);
        imagesRecycler.setAdapter(imageAdapter);

        // If the device is offline at start, the host shows no-internet and no request is made.
        if (appUtils.isNetworkAvailable(getActivity())) {

            // A request needs at least one of the two ids to pass isValidString; otherwise the
            // host shows a generic error.
            if (appUtils.isValidString(getActivity(), categoryId, "") || appUtils.isValidString(getActivity(), subCategoryId, "")) {

                // The scroll listener is attached only on this path, so paging exists only when a
                // first request can be made.
                Log.d("Image", "Data Paginated");

                /* Recycler Paging */

                imagesRecycler.addOnScrollListener(new ImageScrollListener(this));

                if (appUtils.isNetworkAvailable(getActivity())) {

                    fetchImages();

                } else {

                    Log.d("API Not Called", "Yes");

                    ((MainActivity) context).showNoInternet();
                }

            } else {

                ((MainActivity) context).showError(getString(R.string.common_something_went_wrong));
            }

        } else {

            ((MainActivity) context).showNoInternet();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so the ids are in place for its checks;
        // getArguments() is used directly, so the fragment must be created with an arguments
        // bundle.
        categoryId = getArguments().getString("CategoryID");
        subCategoryId = getArguments().getString("SubCategoryID");
    }

    /* Initialize Network Request */

    public final void fetchImages() {

        /* Initialize Loader */

        loadingDialog.show();

        // A POST whose form fields come from getParams and whose headers come from ApiHeaders; a
        // successful reply goes to parseResponse.
        StringRequest getProductImagesRequest = new StringRequest(Request.Method.POST, "https://api.example/panel/api/product/api-list-product.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        parseResponse(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("ERROR", error.toString());

                // Any Volley error, not only a lost connection, hides the loader and shows the
                // no-internet state.
                loadingDialog.hide();
                ((MainActivity) context).showNoInternet();
            }

        }) {

            @Override
            public Map<String, String> getHeaders() {

                return ApiHeaders.getDefaultHeaders();
            }

            @Override
            public Map<String, String> getParams() {

                Map<String, String> postData = new HashMap<>();

                postData.put("category_id", categoryId);
                postData.put("sub_category_id", subCategoryId);
                // Sends the page as text, for example "2" for the second page.
                postData.put("currentpage", String.valueOf(currentPage));

                Log.d("CurrentPageValue", "Val" + String.valueOf(currentPage));

                // Besides the page and the ids, each request carries the session's user id and
                // device details from AtClass.
                postData.put("user_id", session.getUserId());
                postData.put("device_type", "Android");
                postData.put("device_id", appUtils.getDeviceId(getActivity()));
                postData.put("device_token", appUtils.getDeviceToken(getActivity()));
                postData.put("device_os_details", appUtils.getDeviceOsDetails());
                postData.put("ip_address", appUtils.getIpAddress(getActivity()));
                postData.put("mac_address", appUtils.getMacAddress(getActivity()));
                postData.put("device_modal_details", appUtils.getDeviceModelDetails());
                postData.put("app_version_details", appUtils.getAppVersionDetails());

                Log.d("Post", String.valueOf(postData));
                return postData;
            }
        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(getProductImagesRequest);
    }

    /* Parse received JSON from server */

    void parseResponse(String response) {

        Log.d("TAG", "parseResponse: " + response);

        try {

            // Malformed JSON lands in the catch below, which hides the loader and shows the
            // generic error.
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("flag")) {

                // optInt gives 0 when flag is not a number, which falls through to the last branch
                // and shows the server's message.
                int statusFlag = jsonObject.optInt("flag");
                String statusMessage = jsonObject.optString("message");

                // Flag 1 is success: page 1 replaces the list and later pages append; 2 only
                // reveals the main layout; 3 logs the user out; any other value shows the message.
                if (statusFlag == 1) {

                    /* Clear Items On First Page */

                    if (currentPage == 1) {

                        // Cleared only on page 1, so a fresh load replaces old items while later
                        // pages add to them.
                        imageItems.clear();
                    }

                    loadingDialog.hide();

                    JSONArray productsArray = jsonObject.optJSONArray("product");

                    // An empty product array is read as no more records, and the server's message
                    // is shown instead.
                    if (productsArray.length() > ZERO) {

                        for (int i = 0; i < productsArray.length(); i++) {

                            JSONObject productObject = productsArray.optJSONObject(i);

                            // optString yields "" for a missing key, so a product with no id or
                            // image still gets a row.
                            String productId = productObject.optString("product_id");
                            String productImages = productObject.optString("product_images");

                            imageItems.add(new ProductImage(productId,
                                    productImages));
                        }

                        /* Update Recycler View */

                        imageAdapter.notifyDataSetChanged();

                        if (appUtils.isNetworkAvailable(getActivity())) {

                            // The first image is loaded only while the host's currentImageId fails
                            // isValidString, so an image the host already has is not replaced.
                            if (!appUtils.isValidString(getActivity(), ((MainActivity) context).currentImageId, "")) {

                                // The first item's id and URL must both pass isValidString before
                                // the host shows the main layout and loads it; otherwise the host
                                // shows a generic error.
                                if (imageItems != null && !imageItems.isEmpty() && imageItems.size() > ZERO)
                                    if (appUtils.isValidString(context, imageItems.get(ZERO).productId, context.getString(R.string.common_something_went_wrong))
                                            && appUtils.isValidString(context, imageItems.get(ZERO).productImages, context.getString(R.string.common_something_went_wrong))) {

                                        ((MainActivity) context).showMainLayout();
                                        ((MainActivity) context).loadBackgroundImage(imageItems.get(ZERO).productId, imageItems.get(ZERO).productImages);

                                    } else {

                                        ((MainActivity) context).showError(context.getString(R.string.common_something_went_wrong));
                                    }
                            }

                        } else {

                            ((MainActivity) context).showNoInternet();
                        }

                    } else {

                        /* If No More Records */

                        loadingDialog.hide();

                        ((MainActivity) context).showError(statusMessage);
                    }

                } else if (statusFlag == 2) {

                    /* Hide Loader */

                    loadingDialog.hide();

                    ((MainActivity) context).showMainLayout();

                } else if (statusFlag == 3) {

                    /* Hide Loader */

                    loadingDialog.hide();

                    /* Update User Session */

                    session.clearSession();

                    // Flag 3 ends the session: the stored session is cleared first, then the
                    // logout screen opens with the server's title, message and icon URL.
                    String logoutTitle = jsonObject.optString("logout_title");
                    String logoutMessage = jsonObject.optString("logout_message");
                    String logoutImage = jsonObject.optString("logout_icon");

                    /* Open Logout Activity */

                    Intent i = new Intent(getActivity(), LogoutActivity.class);
                    i.putExtra("Title", logoutTitle);
                    i.putExtra("Message", logoutMessage);
                    i.putExtra("ImageURL", logoutImage);
                    // NEW_TASK with CLEAR_TASK starts the logout screen as the only activity of a
                    // fresh task, and finishing the host keeps it from remaining behind.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    getActivity().finish();

                    /* Generic Error */

                } else {

                    /* Hide Loader */

                    loadingDialog.hide();

                    ((MainActivity) context).showError(statusMessage);
                }

            } else {

                // A reply without a flag key is treated as an error.
                loadingDialog.hide();

                ((MainActivity) context).showError(getString(R.string.business_fragment_something_went_wrong_text));
            }

        } catch (JSONException ex) {

            ex.printStackTrace();

            loadingDialog.hide();

            ((MainActivity) context).showError(getString(R.string.business_fragment_something_went_wrong_text));
        }
    }


}
