/*
 * Shows an editable form for one existing business, prefilled from Intent extras, lets the user
 * replace the business logo, and queues a request that saves the edited details. onCreate checks
 * the network and the required extras, then shows exactly one of three panels: the form, an error
 * panel or a no-internet panel. The logo flow runs from onClick to a bottom sheet, then an
 * image-picking screen, then onActivityResult with request code 1 or 2, then uploadBusinessLogo,
 * then loadLogoImage. imagePath and businessLogoUrl carry state between those steps. The business
 * type is chosen in SelectBusinessTypeActivity and comes back through request code 5 into
 * businessTypeId and businessTypeName, and the save path requires both.
 */
package com.lorverio.wedesign.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import app.fonts.ApiClientFactory;
import app.fonts.ApiService;
import app.fonts.BusinessPreferences;
import app.fonts.BaseActivity;
import app.fonts.LoadingDialogHelper;
import app.fonts.ProgressRequestBody;
import app.fonts.SessionManager;

import app.ui.helpers.BottomSheetDismissListener;
import app.ui.helpers.BusinessEditErrorListener;
import app.ui.helpers.ChooseCameraListener;
import app.ui.helpers.ChooseGalleryListener;
import app.ui.helpers.EditBusinessRequest;
import app.ui.helpers.EditBusinessResponseListener;
import app.ui.helpers.ImagePickerClickListener;

import network.VolleySingleton;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One click listener serves every tappable view, and the class also acts as the upload progress
 * listener handed to ProgressRequestBody. The business* strings start out as launch extras. Type
 * selection later overwrites businessTypeId and businessTypeName, and a successful upload
 * overwrites businessLogoUrl.
 */
public class EditBusinessActivity extends BaseActivity implements View.OnClickListener, ProgressRequestBody.UploadProgressListener {
    /**
     * Index into the one-element projection used by the gallery query, so it always selects the
     * MediaStore.Images.Media.DATA column.
     */
    public static final int DEFAULT_INDEX = 0;
    public CircleImageView logoImageView, logoShimmerView;
    /**
     * imagePath is the local file path of the picked or captured image; uploadBusinessLogo builds
     * a File from it, so it must be set before that call.
     */
    public String imagePath, userId, userMobile, businessId, businessName, businessEmail, businessWebsite, businessMobile, businessAddress,
            businessTypeId, businessTypeName, businessLogoUrl;
    public String logoStatus;
    public AtClass appUtils;
    /**
     * Separate loaders let the logo upload and the details save show and hide their progress
     * independently of each other.
     */
    public LoadingDialogHelper uploadLoader, saveLoader;
    public SessionManager session;
    public BusinessPreferences preferences;
    public LinearLayout businessProfileLayout, errorLayout, noInternetLayout;
    public TextView messageView;
    public TextInputEditText businessNameEditText, businessEmailEditText, businessPhoneEditText,
            businessWebsiteEditText, businessAddressEditText, businessTypeEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_business);

        // Installs a VM policy built with no detections, which replaces any earlier VM policy, so
        // no VM-level StrictMode checks fire for the rest of the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        appUtils = new AtClass();
        session = new SessionManager(this);
        preferences = new BusinessPreferences(this);
        uploadLoader = new LoadingDialogHelper(this);
        saveLoader = new LoadingDialogHelper(this);

        LinearLayout llUploadBusinessLogo = findViewById(R.id.llUploadBusinessLogo);
        llUploadBusinessLogo.setOnClickListener(this);

        ImageView ivToolbarBack = findViewById(R.id.ivToolbarBack);
        ivToolbarBack.setOnClickListener(this);

        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        logoImageView = findViewById(R.id.civUploadImage);
        logoShimmerView = findViewById(R.id.civUploadImageShimmer);

        businessProfileLayout = findViewById(R.id.llBusinessProfile);
        errorLayout = findViewById(R.id.llError);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);
        messageView = findViewById(R.id.tvMessage);
        Button btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        businessNameEditText = findViewById(R.id.et_business_name);
        businessEmailEditText = findViewById(R.id.et_business_email);
        businessPhoneEditText = findViewById(R.id.et_business_phone);
        businessWebsiteEditText = findViewById(R.id.et_business_website);
        businessAddressEditText = findViewById(R.id.et_business_address);
        businessTypeEditText = findViewById(R.id.et_business_type);

        // The business type is picked from a separate screen, not typed
        businessTypeEditText.setFocusable(false);
        businessTypeEditText.setFocusableInTouchMode(false);
        businessTypeEditText.setInputType(InputType.TYPE_NULL);
        businessTypeEditText.setOnClickListener(this);

        Button btnSave = findViewById(R.id.btnSaveBusinessProfileDetails);
        btnSave.setOnClickListener(this);

        Intent intent = getIntent();
        // With no network at launch, none of the extras or session values are read, so every one
        // of these fields stays null and only the no-internet panel is shown.
        if (appUtils.isNetworkAvailable(EditBusinessActivity.this)) {
            userId = session.getUserId();
            userMobile = session.getUserMobileNumber();

            businessId = intent.getStringExtra("BusinessID");
            businessName = intent.getStringExtra("BusinessName");
            businessEmail = intent.getStringExtra("BusinessEmail");
            businessWebsite = intent.getStringExtra("BusinessWebsite");
            businessMobile = intent.getStringExtra("BusinessMobile");
            businessAddress = intent.getStringExtra("BusinessAddress");
            businessTypeId = intent.getStringExtra("BusinessCategoryID");
            businessTypeName = intent.getStringExtra("BusinessCategoryName");
            businessLogoUrl = intent.getStringExtra("BusinessLogoURL");

            // userId, userMobile, businessId, businessName and businessLogoUrl are required, and
            // if any is missing the error panel replaces the form. Email, mobile, website, address
            // and type are optional and fall back to empty text below.
            if (appUtils.hasValue(EditBusinessActivity.this, userId, "") && appUtils.hasValue(EditBusinessActivity.this, userMobile, "")
                    && appUtils.hasValue(EditBusinessActivity.this, businessId, "") && appUtils.hasValue(EditBusinessActivity.this, businessName, "")
                    && appUtils.hasValue(EditBusinessActivity.this, businessLogoUrl, "")) {
                businessProfileLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);

                // Every field is emptied and its error cleared before filling, so no text or error
                // icon from an earlier state survives.
                businessNameEditText.setText("");
                businessEmailEditText.setText("");
                businessPhoneEditText.setText("");
                businessWebsiteEditText.setText("");
                businessAddressEditText.setText("");
                businessTypeEditText.setText("");

                businessNameEditText.setError(null);
                businessEmailEditText.setError(null);
                businessPhoneEditText.setError(null);
                businessWebsiteEditText.setError(null);
                businessAddressEditText.setError(null);
                businessTypeEditText.setError(null);

                if (appUtils.hasValue(EditBusinessActivity.this, businessName, "")) {
                    businessNameEditText.setText(businessName);
                } else {
                    businessNameEditText.setText("");
                }

                if (appUtils.hasValue(EditBusinessActivity.this, businessEmail, "")) {
                    businessEmailEditText.setText(businessEmail);
                } else {
                    businessEmailEditText.setText("");
                }

                if (appUtils.hasValue(EditBusinessActivity.this, businessMobile, "")) {
                    businessPhoneEditText.setText(businessMobile);
                } else {
                    businessPhoneEditText.setText("");
                }

                if (appUtils.hasValue(EditBusinessActivity.this, businessWebsite, "")) {
                    businessWebsiteEditText.setText(businessWebsite);
                } else {
                    businessWebsiteEditText.setText("");
                }

                if (appUtils.hasValue(EditBusinessActivity.this, businessAddress, "")) {
                    businessAddressEditText.setText(businessAddress);
                } else {
                    businessAddressEditText.setText("");
                }

                // The type text needs both the id and the name, matching the save check. For
                // example, a name of "Retail" with a null id leaves the field empty.
                businessTypeEditText.setText(appUtils.hasValue(EditBusinessActivity.this, businessTypeName, "") && appUtils.hasValue(EditBusinessActivity.this, businessTypeId, "") ? businessTypeName : "");

                // Starts the shimmer on the placeholder view and loads businessLogoUrl into
                // logoImageView.
                loadLogoImage();
                loadLogoImage();
            } else {
                String msg = getString(R.string.common_something_went_wrong);
                businessProfileLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                appUtils.showMessage("0", messageView, msg);
            }
        } else {
            businessProfileLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; each case repeats its own network check,
        // because connectivity may have changed since onCreate.
        switch (v.getId()) {
            case R.id.llUploadBusinessLogo:
                if (appUtils.isNetworkAvailable(EditBusinessActivity.this)) {
                    // The picker opens only when onCreate loaded a user id; if the screen started
                    // offline, userId is still null and nothing opens.
                    if (appUtils.hasValue(EditBusinessActivity.this, userId, getString(R.string.common_something_went_wrong))) {
                        logoStatus = "";
                        // The bottom sheet is rebuilt on every tap, so each opening gets new
                        // listeners and no selection carries over from a previous opening.
                        View myCustomView = LayoutInflater.from(EditBusinessActivity.this).inflate(R.layout.select_capture_image_bottom_sheet_layout, null, false);
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(EditBusinessActivity.this);
                        bottomSheetDialog.setContentView(myCustomView);

                        ImageView ivClose = myCustomView.findViewById(R.id.ivClose);
                        CardView cvChooseFromGallery = myCustomView.findViewById(R.id.cvChooseOptionFromGallery);
                        CardView cvOpenCamera = myCustomView.findViewById(R.id.cvOpenCameraAndCaptureImage);
                        ImageView iVChooseOptionFromGallery = myCustomView.findViewById(R.id.iVChooseOptionFromGallery);
                        ImageView iVOpenCameraAndCaptureImage = myCustomView.findViewById(R.id.iVOpenCameraAndCaptureImage);
                        Button btnSelectOptionAndProceed = myCustomView.findViewById(R.id.btnSelectOptionAndProceed);
                        // The gallery and camera cards each receive both option icons, and the
                        // close icon and the proceed button receive the dialog itself.
                        cvChooseFromGallery.setOnClickListener(new ChooseGalleryListener(EditBusinessActivity.this, iVChooseOptionFromGallery, iVOpenCameraAndCaptureImage));
                        cvOpenCamera.setOnClickListener(new ChooseCameraListener(EditBusinessActivity.this, iVChooseOptionFromGallery, iVOpenCameraAndCaptureImage));
                        ivClose.setOnClickListener(new BottomSheetDismissListener(EditBusinessActivity.this, bottomSheetDialog));
                        btnSelectOptionAndProceed.setOnClickListener(new ImagePickerClickListener(EditBusinessActivity.this, bottomSheetDialog));
                        bottomSheetDialog.show();
                    }
                } else {
                    Toast.makeText(EditBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivToolbarBack:
                onBackPressed();
                break;
            case R.id.btnRetry:
                if (appUtils.isNetworkAvailable(EditBusinessActivity.this)) {
                    // Retry reopens this screen with every loaded value and then finishes, so going
                    // back from there does not return here.
                    Intent intentRetry = new Intent(EditBusinessActivity.this, EditBusinessActivity.class);
                    intentRetry.putExtra("UserID", userId);
                    intentRetry.putExtra("UserMobile", userMobile);
                    intentRetry.putExtra("BusinessID", businessId);
                    intentRetry.putExtra("BusinessName", businessName);
                    intentRetry.putExtra("BusinessEmail", businessEmail);
                    intentRetry.putExtra("BusinessWebsite", businessWebsite);
                    intentRetry.putExtra("BusinessMobile", businessMobile);
                    intentRetry.putExtra("BusinessAddress", businessAddress);
                    intentRetry.putExtra("BusinessCategoryID", businessTypeId);
                    intentRetry.putExtra("BusinessCategoryName", businessTypeName);
                    intentRetry.putExtra("BusinessLogoURL", businessLogoUrl);
                    startActivity(intentRetry);
                    finish();
                } else {
                    businessProfileLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_business_type:
                if (appUtils.isNetworkAvailable(EditBusinessActivity.this)) {
                    Intent businessTypeIntent = new Intent(EditBusinessActivity.this, SelectBusinessTypeActivity.class);
                    // Request code 5 is what onActivityResult matches to read the chosen type
                    // back.
                    businessTypeIntent.putExtra("isFrom", "2");
                    startActivityForResult(businessTypeIntent, 5);
                } else {
                    Toast.makeText(EditBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSaveBusinessProfileDetails:
                if (appUtils.isNetworkAvailable(EditBusinessActivity.this)) {
                    // Both validateField calls run and are stored before they are combined, so an
                    // empty name and an empty phone are both flagged at once. Writing
                    // isBusinessName && validateField(...) would skip the phone check.
                    boolean isBusinessName, isBusinessPhone, isBusinessType;
                    if (appUtils.hasValue(EditBusinessActivity.this, userId, getString(R.string.common_something_went_wrong)) && appUtils.hasValue(EditBusinessActivity.this, businessId, getString(R.string.common_something_went_wrong))) {
                        isBusinessName = appUtils.validateField(businessNameEditText.getId(), getString(R.string.edit_business_business_business_name_empty_validation_text), EditBusinessActivity.this);
                        isBusinessPhone = appUtils.validateField(businessPhoneEditText.getId(), getString(R.string.edit_business_business_business_phone_empty_validation_text), EditBusinessActivity.this);
                        // The type is checked through the stored id and name, not the field text,
                        // and a miss is reported with a toast rather than a field error.
                        isBusinessType = appUtils.hasValue(EditBusinessActivity.this, businessTypeId, "") && appUtils.hasValue(EditBusinessActivity.this, businessTypeName, "");
                        if (isBusinessName && isBusinessPhone) {
                            if (isBusinessType) {
                                // This class never hides saveLoader itself; the activity instance
                                // is handed to the request and to both Volley listeners.
                                saveLoader.setLoading(true);
                                EditBusinessRequest editBusinessRequest = new EditBusinessRequest(EditBusinessActivity.this, Request.Method.POST, "https://backend.example/we-design/at-panel/api/user/api-edit-business.php", new EditBusinessResponseListener(EditBusinessActivity.this), new BusinessEditErrorListener(EditBusinessActivity.this));
                                // The request is queued asynchronously on the shared Volley queue,
                                // so onClick returns at once and the outcome arrives through the
                                // listeners.
                                VolleySingleton.getInstance(EditBusinessActivity.this).addToRequestQueue(editBusinessRequest);
                            } else {
                                Toast.makeText(EditBusinessActivity.this, getString(R.string.edit_business_business_business_type_validation_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(EditBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 2: camera capture, 1: gallery pick, 5: business type selection
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String logoUri = preferences.sharedPreferences.getString("business_logo_uri", "");
            if (logoUri == null) {
                Toast.makeText(EditBusinessActivity.this, getString(R.string.edit_business_profile_picture_capture_uri_not_found_text), Toast.LENGTH_SHORT).show();
            } else {
                imagePath = logoUri;
                Log.d("IMAGE_PATH", logoUri);
                if (imagePath == null || imagePath.isEmpty() || imagePath.equals("")) {
                    Toast.makeText(EditBusinessActivity.this, getString(R.string.edit_business_profile_picture_something_went_wrong_while_capturing_image_text), Toast.LENGTH_SHORT).show();
                } else {
                    if (appUtils.isNetworkAvailable(EditBusinessActivity.this)) {
                        uploadBusinessLogo();
                    } else {
                        Toast.makeText(EditBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A null result Intent means no image came back; the method returns silently without a
            // toast.
            if (intent == null) {
                return;
            }
            Uri uri = intent.getData();
            // Queries the DATA column of the returned content Uri to turn it into a file path,
            // because the upload needs a real file rather than a Uri.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
            imagePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePath[DEFAULT_INDEX]);
                imagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
            }
            Log.d("IMAGE_PATH", String.valueOf(imagePath));
            if (imagePath == null || imagePath.isEmpty() || imagePath.equals("")) {
                Toast.makeText(EditBusinessActivity.this, getString(R.string.edit_business_profile_something_went_wrong_while_choosing_image_text), Toast.LENGTH_SHORT).show();
            } else {
                if (appUtils.isNetworkAvailable(EditBusinessActivity.this)) {
                    uploadBusinessLogo();
                } else {
                    Toast.makeText(EditBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // Both values must be non-empty, or both are reset to "". For example, id "12" with a
            // null name clears both, so the save check fails until a type is chosen again.
            businessTypeId = intent.getStringExtra("BusinessTypeID");
            businessTypeName = intent.getStringExtra("BusinessTypeName");
            if (businessTypeId != null && !businessTypeId.isEmpty() && !businessTypeId.equals("")
                    && businessTypeName != null && !businessTypeName.isEmpty() && !businessTypeName.equals("")) {
                businessTypeEditText.setText(businessTypeName);
            } else {
                businessTypeId = "";
                businessTypeName = "";
                Toast.makeText(EditBusinessActivity.this, getString(R.string.business_type_selection_error_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends imagePath as the multipart part business_logo, along with form fields built from the
     * user id and device details, through an asynchronous Retrofit call. The JSON reply's flag
     * decides the outcome: 1 replaces businessLogoUrl and reloads the logo, 3 logs the session out
     * and opens LogoutActivity, and any other value shows the server message.
     */
    public final void uploadBusinessLogo() {
        uploadLoader.setLoading(true);
        ApiService apiService = ApiClientFactory.create(ApiService.class);
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(new File(imagePath));
        // This activity is passed as the progress listener, so upload percentages are delivered to
        // onProgress.
        ProgressRequestBody fileBody = new ProgressRequestBody(file, "image", EditBusinessActivity.this);
        // The server receives the file under the field name business_logo, keeping the original
        // file name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("business_logo", file.getName(), fileBody);
        RequestBody userIdParam = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody deviceIdParam = RequestBody.create(MultipartBody.FORM, appUtils.getDeviceId(EditBusinessActivity.this));
        RequestBody androidDeviceParam = RequestBody.create(MultipartBody.FORM, "Android");
        RequestBody deviceTokenParam = RequestBody.create(MultipartBody.FORM, appUtils.getDeviceToken(EditBusinessActivity.this));
        RequestBody osDetailsParam = RequestBody.create(MultipartBody.FORM, appUtils.getOsDetails());
        RequestBody ipAddressParam = RequestBody.create(MultipartBody.FORM, appUtils.getIpAddress(EditBusinessActivity.this));
        RequestBody macAddressParam = RequestBody.create(MultipartBody.FORM, appUtils.getMacAddress(EditBusinessActivity.this));
        RequestBody modelDetailsParam = RequestBody.create(MultipartBody.FORM, appUtils.getDeviceModelDetails());
        RequestBody appVersionParam = RequestBody.create(MultipartBody.FORM, appUtils.getAppVersionDetails());

        apiService.uploadBusinessLogo(filePart, userIdParam, deviceIdParam, androidDeviceParam, deviceTokenParam, osDetailsParam, ipAddressParam, macAddressParam, modelDetailsParam, appVersionParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v("Upload", "Success");
                try {
                    // The whole body (on an error status, the error body) is read as a string and
                    // parsed as JSON; missing keys fall back to optInt and optString defaults, so
                    // an absent flag reads as 0 and shows the message toast.
                    JSONObject jsonRESULTS = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    Log.d("RESPONSE", "val " + jsonRESULTS.toString());
                    int flag = jsonRESULTS.optInt("flag");
                    String message = jsonRESULTS.optString("message");
                    if (flag == 1) {
                        uploadLoader.setLoading(false);
                        businessLogoUrl = jsonRESULTS.optString("business_logo");
                        // An empty URL in a success reply puts the upload icon back instead of
                        // starting a Glide load.
                        if (appUtils.hasValue(EditBusinessActivity.this, businessLogoUrl, "")) {
                            loadLogoImage();
                        } else {
                            logoImageView.setImageResource(R.drawable.ic_upload);
                        }
                    } else if (flag == 3) {
                        uploadLoader.setLoading(false);
                        session.logout();
                        String logout_title = jsonRESULTS.optString("logout_title");
                        String logout_message = jsonRESULTS.optString("logout_message");
                        String logout_image_url = jsonRESULTS.optString("logout_icon");
                        Intent intent = new Intent(EditBusinessActivity.this, LogoutActivity.class);
                        intent.putExtra("Title", logout_title);
                        intent.putExtra("Message", logout_message);
                        intent.putExtra("ImageURL", logout_image_url);
                        // NEW_TASK together with CLEAR_TASK empties the existing task, so
                        // LogoutActivity becomes the only screen and back cannot return to this
                        // one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        uploadLoader.setLoading(false);
                        Toast.makeText(EditBusinessActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadLoader.setLoading(false);
                    Toast.makeText(EditBusinessActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadLoader.setLoading(false);
                    Toast.makeText(EditBusinessActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the loader is hidden and the throwable's message is
                // shown; the "" prefix turns a null message into the text "null".
                uploadLoader.setLoading(false);
                Toast.makeText(EditBusinessActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onProgress(int percentage) {
    }

    /**
     * Shows the shimmer view pulsing over the logo while Glide loads businessLogoUrl into
     * logoImageView. Both listener callbacks stop and hide the shimmer, and a failure also puts
     * the upload icon back. It reads businessLogoUrl at call time, so callers set that field
     * first.
     */
    public final void loadLogoImage() {
        logoShimmerView.setVisibility(View.VISIBLE);
        // Alpha goes from 0.2 to 1.0 over 2500 ms after a 200 ms delay, then reverses, repeating
        // with no end until clearAnimation runs in a callback.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2F, 1.0F);
        long ANIMATION_DURATION = 2500L;
        alphaAnimation.setDuration(ANIMATION_DURATION);
        long ANIMATION_START_OFFSET = 200L;
        alphaAnimation.setStartOffset(ANIMATION_START_OFFSET);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        logoShimmerView.startAnimation(alphaAnimation);

        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk, and
        // ic_upload shows while the request is running.
        Glide.with(EditBusinessActivity.this)
                .load(businessLogoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_upload)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        logoShimmerView.clearAnimation();
                        logoShimmerView.setVisibility(View.GONE);
                        // Returning false lets Glide go on and set the drawable on the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        logoShimmerView.clearAnimation();
                        logoShimmerView.setVisibility(View.GONE);
                        // The upload icon is set explicitly after a failure, because no error
                        // drawable is configured on the request.
                        logoImageView.setImageResource(R.drawable.ic_upload);
                        return false;
                    }
                })
                .into(logoImageView);
    }
}
