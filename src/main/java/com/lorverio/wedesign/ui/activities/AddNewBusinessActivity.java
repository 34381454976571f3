/*
 * Lets the signed-in user register a new business: a name, email, phone, website, address and
 * type, plus a logo uploaded on its own before the form is saved. onCreate works out whose
 * business it is, from intent extras or the session, then shows the form, an error panel or a
 * no-internet panel. A logo comes back through onActivityResult as a local file path, camera or
 * gallery, and uploadBusinessLogo sends it as a multipart request; the server's URL is then shown
 * through loadLogoWithAnimation. The business type is picked in SelectBusinessTypeActivity, and
 * the id and name it returns are stored together. Saving checks the fields and hands a
 * BusinessRegistrationRequest to the shared Volley queue.
 */
package com.lorverio.wedesign.ui.activities;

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

import com.android.volley.Request;

import app.fonts.ApiClientFactory;
import app.fonts.ApiService;
import app.fonts.BusinessPreferences;
import app.fonts.BaseActivity;
import app.fonts.LoadingDialogHelper;
import app.fonts.ProgressRequestBody;
import app.fonts.SessionManager;
import network.VolleySingleton;
import app.ui.helpers.BottomSheetCloseListener;
import app.ui.helpers.BusinessRegistrationRequest;
import app.ui.helpers.CameraOptionClickListener;
import app.ui.helpers.GalleryOptionClickListener;
import app.ui.helpers.ImageSourceClickListener;
import app.ui.helpers.RegistrationErrorListener;
import app.ui.helpers.RegistrationSuccessListener;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewBusinessActivity extends BaseActivity implements View.OnClickListener, ProgressRequestBody.UploadProgressListener {

    public static final int NO_REQUEST_CODE = 0;

    /**
     * Request codes that onActivityResult matches to tell whether the gallery, the camera or the
     * business-type picker returned.
     */
    private static final int REQUEST_IMAGE_FROM_GALLERY = 1;
    private static final int REQUEST_IMAGE_FROM_CAMERA = 2;
    private static final int REQUEST_BUSINESS_TYPE_SELECTION = 5;

    public SessionManager sessionManager;
    /**
     * Preferences that hold the captured photo's path under "business_logo_uri", read when the
     * camera request returns.
     */
    public BusinessPreferences cameraPrefs;

    public LoadingDialogHelper logoProgress;
    public LoadingDialogHelper saveProgress;

    public AtClass appUtils;

    public LinearLayout errorLayout, noInternetLayout;
    public TextView messageView;

    public LinearLayout businessProfileLayout;

    public CircleImageView logoImageView, logoShimmerImageView;

    /**
     * Local file path of the chosen or captured logo; uploadBusinessLogo reads it, so it must be
     * set before that call.
     */
    public String logoImagePath;
    public String pendingImageUrl;

    public TextInputEditText businessNameInput, businessEmailInput, businessPhoneInput, businessWebsiteInput, businessAddressInput, businessTypeInput;

    /**
     * Logo URL that the server returned after an upload, reset to empty when the form is first
     * built.
     */
    public String businessLogoUrl;
    /**
     * Set together with businessTypeName from the picker result; saving requires both to pass the
     * input check.
     */
    public String businessTypeId;
    public String businessTypeName;
    /**
     * A fromScreen of "1" means userId and userMobile come from the intent extras; any other
     * value, or a missing extra, takes them from the session.
     */
    public String fromScreen, userId, userMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_new_business);

        // Empty VM policy so file URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        appUtils = new AtClass();

        sessionManager = new SessionManager(this);
        cameraPrefs = new BusinessPreferences(this);

        logoProgress = new LoadingDialogHelper(this);
        saveProgress = new LoadingDialogHelper(this);

        LinearLayout uploadImage = findViewById(R.id.llUploadBusinessLogo);
        uploadImage.setOnClickListener(this);

        ImageView back = findViewById(R.id.ivToolbarBack);
        back.setOnClickListener(this);

        TextView pageTitle = findViewById(R.id.tvToolbarTitle);

        logoImageView = findViewById(R.id.civUploadImage);
        logoShimmerImageView = findViewById(R.id.civUploadImageShimmer);

        businessProfileLayout = findViewById(R.id.llBusinessProfile);

        errorLayout = findViewById(R.id.llError);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);
        messageView = findViewById(R.id.tvMessage);
        Button btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        businessNameInput = findViewById(R.id.et_business_name);
        businessEmailInput = findViewById(R.id.et_business_email);
        businessPhoneInput = findViewById(R.id.et_business_phone);
        businessWebsiteInput = findViewById(R.id.et_business_website);
        businessAddressInput = findViewById(R.id.et_business_address);
        businessTypeInput = findViewById(R.id.et_business_type);

        // The type field cannot be typed into: clicks open the type picker, and only its result
        // fills the field.
        businessTypeInput.setFocusable(false);
        businessTypeInput.setFocusableInTouchMode(false);
        businessTypeInput.setInputType(InputType.TYPE_NULL);
        businessTypeInput.setOnClickListener(this);

        Button editBusinessProfileDetail = findViewById(R.id.btnSaveBusinessProfileDetails);
        editBusinessProfileDetail.setOnClickListener(this);

        Intent intent = getIntent();

        if (intent.hasExtra("isFrom")) {
            fromScreen = intent.getStringExtra("isFrom");
        } else {
            fromScreen = "";
        }

        if (appUtils.isNetworkAvailable(this)) {

            // Only a fromScreen that passes the input check and equals "1" reads the identity from
            // the extras, with a missing extra becoming an empty string.
            if (appUtils.isValidInput(this, fromScreen, "") && fromScreen.equals("1")) {

                if (intent.hasExtra("UserID")) {
                    userId = intent.getStringExtra("UserID");
                } else {
                    userId = "";
                }

                if (intent.hasExtra("UserMobile")) {
                    userMobile = intent.getStringExtra("UserMobile");
                } else {
                    userMobile = "";
                }

            } else {
                userId = sessionManager.getUserId();
                userMobile = sessionManager.getUserMobileNumber();
            }

            // Both userId and userMobile must pass the input check before the form is shown;
            // otherwise the generic error panel replaces it.
            if (appUtils.isValidInput(this, userId, "") && appUtils.isValidInput(this, userMobile, "")) {

                businessProfileLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);

                // Starts from a blank form with no field errors and no chosen type or logo, so a
                // recreated screen keeps nothing from before.
                businessNameInput.setText("");
                businessEmailInput.setText("");
                businessPhoneInput.setText("");
                businessWebsiteInput.setText("");
                businessAddressInput.setText("");
                businessTypeInput.setText("");

                businessNameInput.setError(null);
                businessEmailInput.setError(null);
                businessPhoneInput.setError(null);
                businessWebsiteInput.setError(null);
                businessAddressInput.setError(null);
                businessTypeInput.setError(null);

                businessTypeName = "";
                businessTypeId = "";

                businessLogoUrl = "";
                // Starts the placeholder pulse and the logo load for the now-empty
                // businessLogoUrl.
                loadLogoWithAnimation();

            } else {

                String errorMessage = getString(R.string.common_something_went_wrong);

                businessProfileLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);

                // The "0" and message go to the helper that fills messageView in the error panel.
                appUtils.showErrorMessage("0", messageView, errorMessage);
            }

        } else {
            businessProfileLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: the photo's path is not in the returned intent, so it is read back from
        // cameraPrefs.
        if (requestCode == REQUEST_IMAGE_FROM_CAMERA && resultCode == RESULT_OK) {

            String logoImageSavedPath = cameraPrefs.preferences.getString("business_logo_uri", "");

            if (logoImageSavedPath == null) {

                Toast.makeText(AddNewBusinessActivity.this, getString(R.string.edit_business_profile_picture_capture_uri_not_found_text), Toast.LENGTH_SHORT).show();

            } else {

                logoImagePath = logoImageSavedPath;

                Log.d("IMAGE_PATH", logoImagePath);

                // An empty stored path means no capture path was saved, so no upload is tried.
                if (logoImagePath == null || logoImagePath.isEmpty() || logoImagePath.equals("")) {
                    Toast.makeText(AddNewBusinessActivity.this, getString(R.string.edit_business_profile_picture_something_went_wrong_while_capturing_image_text), Toast.LENGTH_SHORT).show();
                } else {

                    if (appUtils.isNetworkAvailable(this)) {

                        uploadBusinessLogo();

                    } else {

                        Toast.makeText(AddNewBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                    }

                }

            }

        } else if (requestCode == REQUEST_IMAGE_FROM_GALLERY && resultCode == RESULT_OK) {
            // Gallery result: the picked content URI has to be turned into a file path because
            // uploadBusinessLogo builds a File from logoImagePath.
            if (null == data) return;
            Uri originalUri = data.getData();

            // Asks the content resolver for the MediaStore DATA column, which holds the file path
            // behind the URI.
            final String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(originalUri, filePathColumn, null, null, null);
            logoImagePath = null;

            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // The path stays null when the cursor has no rows or lacks the column; the check
                // below then shows the choosing-failed toast.
                logoImagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
            }

            Log.d("IMAGE_PATH", String.valueOf(logoImagePath));

            if (logoImagePath == null || logoImagePath.isEmpty() || logoImagePath.equals("")) {
                Toast.makeText(AddNewBusinessActivity.this, getString(R.string.edit_business_profile_something_went_wrong_while_choosing_image_text), Toast.LENGTH_SHORT).show();
            } else {
                if (appUtils.isNetworkAvailable(this)) {

                    uploadBusinessLogo();

                } else {

                    Toast.makeText(AddNewBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == REQUEST_BUSINESS_TYPE_SELECTION && resultCode == RESULT_OK) {

            // The picker must return both a BusinessTypeID and a BusinessTypeName extra; only when
            // both are non-empty is the name shown in the field.
            businessTypeId = data.getStringExtra("BusinessTypeID");
            businessTypeName = data.getStringExtra("BusinessTypeName");

            if (businessTypeId != null && !businessTypeId.isEmpty() && !businessTypeId.equals("")) {
                if (businessTypeName != null && !businessTypeName.isEmpty() && !businessTypeName.equals("")) {

                    businessTypeInput.setText(businessTypeName);

                    return;
                }
            }

            // A partial or empty result clears both values so saving still fails the type check.
            businessTypeName = "";
            businessTypeId = "";

            Toast.makeText(AddNewBusinessActivity.this, getString(R.string.business_type_selection_error_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivToolbarBack:

                onBackPressed();
                break;

            case R.id.btnSaveBusinessProfileDetails:

                if (appUtils.isNetworkAvailable(this)) {
                    // A userId that fails the input check stops the save here, with the
                    // something-went-wrong text passed to the check.
                    if (appUtils.isValidInput(this, userId, getString(R.string.common_something_went_wrong))) {

                        // Both required-field checks run before the && below, so the name and
                        // phone fields are each validated on one tap.
                        boolean isBusinessNameLayoutValid = appUtils.validateRequiredField(businessNameInput.getId(), getString(R.string.add_business_business_business_name_empty_validation_text), AddNewBusinessActivity.this);
                        boolean isBusinessPhoneLayoutValid = appUtils.validateRequiredField(businessPhoneInput.getId(), getString(R.string.add_business_business_business_phone_empty_validation_text), AddNewBusinessActivity.this);

                        boolean isBusinessTypeValid = appUtils.isValidInput(this, businessTypeId, "") && appUtils.isValidInput(this, businessTypeName, "") ? true : false;

                        // The type is checked only after name and phone pass; a missing type shows
                        // a toast instead of a field error.
                        if (isBusinessNameLayoutValid && isBusinessPhoneLayoutValid) {

                            if (isBusinessTypeValid) {

                                // Shows the save progress dialog before queuing the request; the
                                // dialog is not hidden anywhere in this file.
                                saveProgress.setLoading(true);

                                // The request and its success and error listeners each take this
                                // activity, through which they reach the form and its state.
                                BusinessRegistrationRequest request = new BusinessRegistrationRequest(AddNewBusinessActivity.this, Request.Method.POST, "https://api.example/we-design/at-panel/api/user/api-business-registration.php", new RegistrationSuccessListener(AddNewBusinessActivity.this), new RegistrationErrorListener(AddNewBusinessActivity.this));

                                // Add the request to the VolleySingleton's request queue
                                VolleySingleton.getInstance(AddNewBusinessActivity.this).addToRequestQueue(request);

                            } else {
                                Toast.makeText(AddNewBusinessActivity.this, getString(R.string.add_business_business_business_type_validation_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } else {

                    Toast.makeText(AddNewBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.et_business_type:

                if (appUtils.isNetworkAvailable(this)) {

                    Intent intent = new Intent(AddNewBusinessActivity.this, SelectBusinessTypeActivity.class);
                    // Passes "1" as isFrom to the type picker, which returns its choice to
                    // onActivityResult under REQUEST_BUSINESS_TYPE_SELECTION.
                    intent.putExtra("isFrom", "1");
                    startActivityForResult(intent, REQUEST_BUSINESS_TYPE_SELECTION);

                } else {

                    Toast.makeText(AddNewBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llUploadBusinessLogo:

                if (appUtils.isNetworkAvailable(this)) {
                    if (appUtils.isValidInput(this, userId, getString(R.string.common_something_went_wrong))) {

                        // Clears any pending image URL before a new source is chosen.
                        pendingImageUrl = "";

                        // Builds a bottom sheet offering gallery or camera; each option listener
                        // gets both option icons.
                        View sheetView = LayoutInflater.from(AddNewBusinessActivity.this).inflate(R.layout.select_capture_image_bottom_sheet_layout, null, false);
                        BottomSheetDialog dialog = new BottomSheetDialog(AddNewBusinessActivity.this);
                        dialog.setContentView(sheetView);

                        ImageView ivClose = sheetView.findViewById(R.id.ivClose);

                        CardView chooseOptionFromGallery = sheetView.findViewById(R.id.cvChooseOptionFromGallery);
                        CardView openCameraAndCaptureImageOption = sheetView.findViewById(R.id.cvOpenCameraAndCaptureImage);

                        ImageView iVChooseOptionFromGallery = sheetView.findViewById(R.id.iVChooseOptionFromGallery);
                        ImageView iVOpenCameraAndCaptureImage = sheetView.findViewById(R.id.iVOpenCameraAndCaptureImage);

                        Button btnSelectOptionAndProceed = sheetView.findViewById(R.id.btnSelectOptionAndProceed);

                        chooseOptionFromGallery.setOnClickListener(new GalleryOptionClickListener(AddNewBusinessActivity.this, iVChooseOptionFromGallery, iVOpenCameraAndCaptureImage));
                        openCameraAndCaptureImageOption.setOnClickListener(new CameraOptionClickListener(AddNewBusinessActivity.this, iVChooseOptionFromGallery, iVOpenCameraAndCaptureImage));
                        ivClose.setOnClickListener(new BottomSheetCloseListener(AddNewBusinessActivity.this, dialog));
                        // The proceed button receives the dialog so it can act on the chosen
                        // source and dismiss the sheet.
                        btnSelectOptionAndProceed.setOnClickListener(new ImageSourceClickListener(AddNewBusinessActivity.this, dialog));

                        dialog.show();

                    }

                } else {
                    Toast.makeText(AddNewBusinessActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnRetry:

                if (appUtils.isNetworkAvailable(this)) {

                    // Retry restarts this screen with the same user, mobile and isFrom extras, so
                    // onCreate runs its network and identity checks again; finish() drops the old
                    // copy.
                    Intent intent = new Intent(AddNewBusinessActivity.this, AddNewBusinessActivity.class);

                    intent.putExtra("UserID", userId);
                    intent.putExtra("UserMobile", userMobile);
                    intent.putExtra("isFrom", fromScreen);

                    startActivity(intent);
                    finish();

                } else {
                    businessProfileLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Fades the shimmer placeholder between 0.2 and full alpha for 2500 ms each way, after a 200
     * ms delay, reversing forever, while Glide loads businessLogoUrl into logoImageView. On
     * success or failure, the listener clears the animation and hides the placeholder; on failure,
     * it also puts back the upload icon. Each callback returns false, so Glide still handles the
     * result itself.
     */
    public final void loadLogoWithAnimation() {

        logoShimmerImageView.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1f);
        alphaAnimation.setDuration(2500);
        alphaAnimation.setStartOffset(200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        logoShimmerImageView.startAnimation(alphaAnimation);

        Glide.with(this).load(businessLogoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_upload).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Stop animation and hide placeholder
                logoShimmerImageView.clearAnimation();
                logoShimmerImageView.setVisibility(View.GONE);

                return false;  // allow Glide to set the resource
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                logoShimmerImageView.clearAnimation();
                logoShimmerImageView.setVisibility(View.GONE);
                logoImageView.setImageResource(R.drawable.ic_upload);
                return false;
            }

        }).into(logoImageView);
    }


    public final void uploadBusinessLogo() {

        logoProgress.setLoading(true);

        ApiService apiService = ApiClientFactory.create(ApiService.class);

        // Builds the upload body from logoImagePath, and the multipart part uses the file's own
        // name.
        File file = new File(logoImagePath);
        Uri file_uri = Uri.fromFile(new File(logoImagePath));

        // Wraps the file in a body that reports upload progress to this activity's onProgress.
        ProgressRequestBody requestFile = new ProgressRequestBody(file, "image", this);

        // The file is sent under the form field "business_logo".
        final MultipartBody.Part fileUpload = MultipartBody.Part.createFormData("business_logo", file.getName(), requestFile);

        // The parts go in ApiService.uploadBusinessLogo's parameter order: file, user id, device
        // id, platform "Android", device token, OS details, IP, MAC, device model and app version;
        // reordering them here would send values under the wrong fields.
        Call<ResponseBody> uploadResponseCall = apiService.uploadBusinessLogo(
                fileUpload,
                RequestBody.create(MultipartBody.FORM, userId),
                RequestBody.create(MultipartBody.FORM, appUtils.getDeviceId(AddNewBusinessActivity.this)),
                RequestBody.create(MultipartBody.FORM, "Android"),
                RequestBody.create(MultipartBody.FORM, appUtils.getDeviceToken(AddNewBusinessActivity.this)),
                RequestBody.create(MultipartBody.FORM, appUtils.getOsDetails()),
                RequestBody.create(MultipartBody.FORM, appUtils.getIpAddress(AddNewBusinessActivity.this)),
                RequestBody.create(MultipartBody.FORM, appUtils.getMacAddress(AddNewBusinessActivity.this)),
                RequestBody.create(MultipartBody.FORM, appUtils.getDeviceModelDetails()),
                RequestBody.create(MultipartBody.FORM, appUtils.getAppVersionDetails())
        );

        uploadResponseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v("Upload", "Success");

                AddNewBusinessActivity activity = AddNewBusinessActivity.this;

                int flag = 0;
                String message = "";
                String data = "";

                try {
                    // Reads the JSON from the body on success and from the error body otherwise,
                    // so a server message in a failed response can still be shown.
                    JSONObject jObj = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    Log.d("RESPONSE", "val " + jObj.toString());

                    // The flag picks the outcome: 1 means uploaded, 3 forces logout, and any other
                    // value, a missing flag included, shows the server's message.
                    flag = jObj.optInt("flag");
                    message = jObj.optString("message");

                    if (flag == 1) {

                        // Every branch, including both catch blocks, hides logoProgress, so the
                        // dialog does not stay up after a response.
                        activity.logoProgress.setLoading(false);

                        data = jObj.optString("business_logo");

                        activity.businessLogoUrl = data;

                        // A returned URL that passes the input check is loaded; otherwise the
                        // upload icon is restored.
                        if (activity.appUtils.isValidInput(activity, data, "")) {

                            activity.loadLogoWithAnimation();

                        } else {
                            activity.logoImageView.setImageResource(R.drawable.ic_upload);
                        }

                    } else if (flag == 3) {

                        // Server requested logout
                        activity.logoProgress.setLoading(false);

                        // Clears the session before opening LogoutActivity with the server's
                        // title, message and icon URL.
                        activity.sessionManager.clearSession();

                        String logout_title = jObj.optString("logout_title");
                        String logout_message = jObj.optString("logout_message");
                        String logout_image = jObj.optString("logout_icon");

                        Intent intent = new Intent(activity, LogoutActivity.class);
                        intent.putExtra("Title", logout_title);
                        intent.putExtra("Message", logout_message);
                        intent.putExtra("ImageURL", logout_image);
                        // These flags start LogoutActivity in a fresh task and clear the old one,
                        // so back cannot return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();

                    } else {

                        activity.logoProgress.setLoading(false);

                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A JSONException means the body was not valid JSON; an IOException comes from
                    // reading it with string().
                    e.printStackTrace();
                    activity.logoProgress.setLoading(false);
                    Toast.makeText(activity, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.logoProgress.setLoading(false);
                    Toast.makeText(activity, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Upload Error:", t.getMessage());
                // Network-level failure: hides the progress dialog and shows the throwable's
                // message, prefixed with an empty string so the text is never null.
                logoProgress.setLoading(false);
                Toast.makeText(AddNewBusinessActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }

    @Override
    public void onProgress(int percentage) {

    }

}
