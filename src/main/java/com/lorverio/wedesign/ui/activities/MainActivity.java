/*
 * Runs a single-screen image editor: a MotionView canvas with movable text and logo entities over
 * a downloaded background, a bottom panel whose fragment is swapped inside flEditorBottom, and one
 * of fifteen footer overlays picked by a stored style id. onCreate reads the category ids from the
 * launching intent. When the device is online and at least one id passes isNotEmpty, it wires the
 * canvas callback, posts the business name and logo tasks and installs ImageFragment; otherwise it
 * shows the error or no-internet screen. The download buttons send an availability request through
 * Volley, while saveImage renders mainEditorFrame to a PNG under Downloads and hands the path to
 * uploadImage, whose server flag picks the next screen. The public flags isEditorFooterOpen and
 * isEntitySelected, together with currentImageId, are shared by the entity callback, the click
 * handler and back handling, and decide whether back closes a panel, clears a selection, asks for
 * confirmation or leaves.
 */
package com.lorverio.wedesign.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.lorverio.wedesign.widget.MotionView;
import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.helpers.MainDownloadCheckListener;
import app.ui.helpers.MainErrorListener;
import app.ui.helpers.DeviceInfoRequest;
import app.ui.helpers.MainBusinessNameTask;
import app.ui.helpers.MainBusinessLogoTask;
import app.ui.helpers.ExitConfirmPositiveListener;
import app.ui.helpers.ExitConfirmNegativeListener;

import app.callbacks.ImageEditorBottomFragment;
import app.callbacks.FooterFragment;
import app.callbacks.ImageFragment;

import network.VolleySingleton;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.fonts.SessionManager;
import app.fonts.FontProvider;
import app.fonts.FooterThemeHelper;
import app.fonts.LoadingDialogHelper;
import app.fonts.BusinessPreferences;
import app.fonts.ProgressRequestBody;
import app.fonts.UploadApi;
import app.fonts.ConfirmDialog;
import app.fonts.ApiClientFactory;
import app.fonts.BaseActivity;

import prefs.EditorPrefs;
import prefs.FontPrefs;
import layers.TextEntityState;
import entities.MotionEntity;
import entities.TextEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the text-edit listener for the text dialog, as the click listener for every button wired
 * in onCreate, and as the progress listener handed to the ProgressRequestBody built in
 * uploadImage.
 */
public class MainActivity extends BaseActivity implements TextEditorDialogFragment.OnTextEditListener,
        View.OnClickListener, ProgressRequestBody.UploadProgressListener {

    /**
     * The editing canvas that holds the entities. It is also the view the business name and logo
     * tasks are posted to, so they run on its UI queue.
     */
    public MotionView motionView;
    /**
     * The frame whose drawing cache saveImage writes out, so the PNG holds whatever this frame
     * draws, not only the canvas.
     */
    public FrameLayout mainEditorFrame;

    public FontPrefs editorStateHelper;
    public FontProvider editorFonts;

    public TextView toolbarTitle;
    /**
     * Both buttons are shown only in the main state; showError and showNoInternet hide them.
     */
    public ImageView editFooterButton, downloadImageButton;

    /**
     * Read by the entity callback, the footer button and onBackPressed to choose between opening a
     * panel and going back. This class only ever clears them, and because they are public, other
     * code can set them.
     */
    public boolean isEditorFooterOpen, isEntitySelected;
    /**
     * Taken from the launching intent, or "" when an extra is absent. They are passed to
     * ImageFragment and carried into the fresh activity that Retry starts.
     */
    public String categoryId, subCategoryId;

    public EditorPrefs footerStylePref;
    /**
     * updateFooterVisibility makes exactly one of these visible for style ids "1" to "15", in that
     * order.
     */
    public LinearLayout footerViewOne, footerViewTwo, footerViewThree, footerViewFour, footerViewFive,
            footerViewSix, footerViewSeven, footerViewEight, footerViewNine, footerViewTen,
            footerViewEleven, footerViewTwelve, footerViewThirteen, footerViewFourteen,
            footerViewFifteen;

    /**
     * Set by loadBackgroundImage, to the id on success or to "" on failure, and written from its
     * worker thread; it is null until the first load. It gates the download request and the exit
     * confirmation, and it is sent as the product id in the upload.
     */
    public String currentImageId;

    /**
     * downloadProgress is shown before the availability request is queued. uploadProgress is shown
     * at the start of uploadImage and cleared in each response or failure branch.
     */
    public LoadingDialogHelper downloadProgress, uploadProgress;

    public FooterThemeHelper footerUpdater;

    public LinearLayout mainLayout, errorLayout, noInternetLayout;
    public TextView messageView;

    public AtClass utils;
    public SessionManager sessionManager;
    public BusinessPreferences userPrefs;

    public static final int DEFAULT_FLAG = 0;

    // The storage permissions the editors ask for: Android 13 and later no longer grant the
    // storage pair, and grant READ_MEDIA_IMAGES in their place.
    public static final String WRITE_STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * When true, the next onEntitySelected call is swallowed and resets this flag, so only one
     * selection is ignored. onCreate clears it, and nothing in this class sets it to true.
     */
    public boolean skipNextCallback = false;

    /**
     * Handles taps on canvas entities. A text entity tapped while isEntitySelected is false opens
     * ImageEditorBottomFragment on the back stack. A tap while isEntitySelected is true, whatever
     * the entity type, calls onBackPressed, which clears the selection and pops the panel. A
     * non-text entity tapped while the flag is false is ignored.
     */
    public final MotionView.MotionViewCallback motionViewCallback = new MotionView.MotionViewCallback() {

        @Override
        public void onEntitySelected(MotionEntity entity) {
            if (skipNextCallback) {
                skipNextCallback = false;
                return;
            }
            if (entity instanceof TextEntity) {
                if (!isEntitySelected) {
                    ImageEditorBottomFragment fragment = new ImageEditorBottomFragment();
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.flEditorBottom, fragment);
                    // Putting the fragment on the back stack is what lets the later onBackPressed
                    // call, via super.onBackPressed, remove it again.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    return;
                }
            } else {
                if (!isEntitySelected) return;
            }

            // With isEditorFooterOpen false and isEntitySelected true, this deselects the entity
            // and then falls through to super.onBackPressed, which pops the bottom panel.
            MainActivity.this.onBackPressed();
            Log.d("Closed is Called", "Yes");
        }

        @Override
        public void onEntityDeselected(MotionEntity entity) {
        }

    };

    /**
     * Applies the text returned by the text dialog to the currently selected text entity. When no
     * text entity is selected, it does nothing. The text must not be null, since equals is called
     * on it. The layer is cast to TextEntityState, and unchanged text skips the update and redraw.
     */
    @Override
    public void onTextEdited(String text) {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            TextEntityState textEntityState = (TextEntityState) textEntity.layer;
            if (!text.equals(textEntityState.text)) {
                textEntityState.text = text;
                // Changing the layer's text alone does not resize the entity; update(true)
                // recomputes it before the view redraws.
                textEntity.update(true);
                motionView.invalidate();
            }
        }
    }

    /**
     * Dispatches clicks by id through inverted checks. Retry relaunches the activity, either
     * download button runs the availability request, the footer button toggles FooterFragment, the
     * toolbar back arrow acts as back, and any other id is ignored. Each action except back first
     * checks the network and shows the no-internet screen when it is offline.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id != R.id.btnRetry) {
            if (id != R.id.iVDownloadImage && id != R.id.btnDownload) {
                if (id != R.id.iVEditFooter) {
                    if (id != R.id.ivToolbarBack) {
                        return;
                    } else {
                        onBackPressed();
                        return;
                    }
                } else {
                    if (utils.isNetworkConnected(this)) {
                        // When the footer panel is flagged as open, the same button closes it
                        // through onBackPressed, which clears the flag and pops the
                        // FooterFragment.
                        if (isEditorFooterOpen == false) {
                            FooterFragment footerFragment = new FooterFragment();

                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.flEditorBottom, footerFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            onBackPressed();
                            Log.d("Closed is Called", "Yes");
                        }
                    } else {
                        showNoInternet();
                    }
                }
            } else {
                if (utils.isNetworkConnected(this)) {
                    // Both the user key and the current image id must pass isNotEmpty, each given
                    // the generic error text. Without a loaded background, currentImageId is "" or
                    // null, so no request is sent.
                    if (utils.isNotEmpty(this, userPrefs.getUserKey(), getString(R.string.common_something_went_wrong)) && utils.isNotEmpty(this, currentImageId, getString(R.string.common_something_went_wrong))) {
                        String url = "https://backend.example/we-design/at-panel/api/order/api-check-download-availability.php";
                        downloadProgress.setLoading(Boolean.TRUE);
                        // The request goes out as a POST, and its success and error listeners both
                        // receive this activity, so they can act on the editor after the response.
                        DeviceInfoRequest stringRequest = new DeviceInfoRequest(this, Request.Method.POST,
                                url, new MainDownloadCheckListener(this),
                                new MainErrorListener(this));
                        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
                    }
                } else {
                    showNoInternet();
                }
            }
        } else {
            if (utils.isNetworkConnected(this)) {
                // Retrying restarts the activity with the same ids instead of repeating the setup
                // in place, so every check in onCreate runs again from a clean state.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("CategoryID", categoryId);
                intent.putExtra("SubCategoryID", subCategoryId);
                startActivity(intent);
                finish();
            } else {
                showNoInternet();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Records editor type "1" in a private preferences file on every creation, so anything
        // reading that key sees this editor as the last one opened.
        SharedPreferences.Editor editor = getSharedPreferences("at_we_design_image_editor_type_pref", MODE_PRIVATE).edit();
        editor.putString("editor_type_id", "1");
        editor.apply();
        toolbarTitle = findViewById(R.id.tvToolbarTitle);
        // Selecting the TextView is what lets a marquee ellipsize scroll a long title.
        toolbarTitle.setSelected(true);

        footerStylePref = new EditorPrefs(this);

        footerViewOne = findViewById(R.id.llFooterViewOne);
        footerViewTwo = findViewById(R.id.llFooterViewTwo);
        footerViewThree = findViewById(R.id.llFooterViewThree);
        footerViewFour = findViewById(R.id.llFooterViewFour);
        footerViewFive = findViewById(R.id.llFooterViewFive);
        footerViewSix = findViewById(R.id.llFooterViewSix);
        footerViewSeven = findViewById(R.id.llFooterViewSeven);
        footerViewEight = findViewById(R.id.llFooterViewEight);
        footerViewNine = findViewById(R.id.llFooterViewNine);
        footerViewTen = findViewById(R.id.llFooterViewTen);
        footerViewEleven = findViewById(R.id.llFooterViewEleven);
        footerViewTwelve = findViewById(R.id.llFooterViewTwelve);
        footerViewThirteen = findViewById(R.id.llFooterViewThirteen);
        footerViewFourteen = findViewById(R.id.llFooterViewFourteen);
        footerViewFifteen = findViewById(R.id.llFooterViewFifteen);

        // Clears any leftover skip request so the first entity tap after creation is handled.
        skipNextCallback = false;

        utils = new AtClass();
        sessionManager = new SessionManager(this);
        userPrefs = new BusinessPreferences(this);
        downloadProgress = new LoadingDialogHelper(this);
        uploadProgress = new LoadingDialogHelper(this);

        utils.setStatusText("1", toolbarTitle, getString(R.string.main_activity_title_text));

        mainLayout = findViewById(R.id.llMain);
        errorLayout = findViewById(R.id.llError);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);
        messageView = findViewById(R.id.tvMessage);
        Button btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        ImageView ivToolbarBack = findViewById(R.id.ivToolbarBack);
        ivToolbarBack.setOnClickListener(this);

        editFooterButton = findViewById(R.id.iVEditFooter);
        editFooterButton.setOnClickListener(this);

        downloadImageButton = findViewById(R.id.iVDownloadImage);
        downloadImageButton.setOnClickListener(this);

        footerUpdater = new FooterThemeHelper(this);

        editorStateHelper = new FontPrefs(this);

        mainEditorFrame = findViewById(R.id.flMainEditor);

        Button btnDownload = findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(this);

        editorFonts = new FontProvider(this, getResources());
        motionView = findViewById(R.id.main_motion_view);


        Intent intent = getIntent();
        // Missing extras become "" rather than null, so the isNotEmpty checks, the Bundle and a
        // later Retry always get a string.
        if (intent.hasExtra("CategoryID"))
            categoryId = intent.getStringExtra("CategoryID");
        else
            categoryId = "";

        if (intent.hasExtra("SubCategoryID"))
            subCategoryId = intent.getStringExtra("SubCategoryID");
        else
            subCategoryId = "";

        if (utils.isNetworkConnected(this)) {
            // Either id alone is enough to open the editor; only when both fail isNotEmpty does
            // the error screen appear.
            if (utils.isNotEmpty(this, categoryId, "") || utils.isNotEmpty(this, subCategoryId, "")) {
                mainLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);

                editFooterButton.setVisibility(View.VISIBLE);
                downloadImageButton.setVisibility(View.VISIBLE);

                // The callback is registered only in this branch, so in the error and no-internet
                // states taps on the canvas reach no handler from this class.
                motionView.setMotionViewCallback(motionViewCallback);

                if (utils.isNotEmpty(this, userPrefs.getFirstDrawFlag(), "")) {
                    // post defers each task to the UI queue, so it runs after onCreate returns and
                    // the canvas is attached. Each task is queued only when its stored draw flag
                    // passes isNotEmpty.
                    motionView.post(new MainBusinessNameTask(this));
                }
                if (utils.isNotEmpty(this, userPrefs.getSecondDrawFlag(), "")) {
                    motionView.post(new MainBusinessLogoTask(this));
                }

                Bundle bundle = new Bundle();
                bundle.putString("CategoryID", categoryId);
                bundle.putString("SubCategoryID", subCategoryId);

                ImageFragment imageFragment = new ImageFragment();
                imageFragment.setArguments(bundle);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.flEditorBottom, imageFragment);
                // Unlike the panels opened later, ImageFragment is not added to the back stack. It
                // stays as the base of the bottom area, and back from it reaches the confirmation
                // or exit path of onBackPressed.
                transaction.commit();

                updateFooterVisibility();

                // Both flags start cleared, so the first back press goes straight to the
                // confirmation check.
                isEditorFooterOpen = false;
                isEntitySelected = false;
            } else {
                showError(getString(R.string.common_something_went_wrong));
            }
        } else {
            showNoInternet();
        }
    }

    // Bypasses the exit confirmation shown by onBackPressed.
    public static void performSuperBackPressed(MainActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Returns the selected entity only when it is a TextEntity. It returns null when motionView is
     * not set yet, when nothing is selected, or when a logo or other entity is selected.
     */
    public final TextEntity getSelectedTextEntity() {
        TextEntity entity = null;
        if (motionView != null && (motionView.getSelectedEntity() instanceof TextEntity)) {
            entity = (TextEntity) motionView.getSelectedEntity();
        }
        return entity;
    }

    /**
     * Shows the footer layout that matches the stored style id and hides the other fourteen. For
     * example, a stored "7" leaves only footerViewSeven visible. An id outside "1" to "15" matches
     * no branch and leaves visibility unchanged. After the branches, it calls ensureDefaultColor.
     */
    public void updateFooterVisibility() {

        // An empty stored id is saved as the default style "1" before the branches compare it.
        if (!utils.isNotEmpty(this, footerStylePref.getFooterStyleId(), "")) {
            footerStylePref.editor.putString("editor_footer_style_id", "1");
            footerStylePref.editor.apply();
        }

        // Each branch sets all fifteen views, so adding a footer layout means adding a field, a
        // lookup in onCreate, a line in every existing branch and a new branch.
        if (footerStylePref.getFooterStyleId().equals("1")) {
            footerViewOne.setVisibility(View.VISIBLE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("2")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.VISIBLE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("3")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.VISIBLE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("4")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.VISIBLE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);

        } else if (footerStylePref.getFooterStyleId().equals("5")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.VISIBLE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("6")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.VISIBLE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("7")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.VISIBLE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("8")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.VISIBLE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("9")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.VISIBLE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("10")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.VISIBLE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("11")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.VISIBLE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("12")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.VISIBLE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("13")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.VISIBLE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);

        } else if (footerStylePref.getFooterStyleId().equals("14")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.VISIBLE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if (footerStylePref.getFooterStyleId().equals("15")) {
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.VISIBLE);
        }

        // Runs after the visibility change, whichever branch matched, including when none did.
        footerUpdater.ensureDefaultColor();
    }

    /**
     * Works in layers. An open footer panel only clears its flag, and a selected entity is
     * deselected and its flag cleared; both then fall through to super.onBackPressed, which pops
     * the bottom panel. With neither flag set and a background loaded, it shows the exit
     * confirmation and stops there. Otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (isEditorFooterOpen) {
            isEditorFooterOpen = false;
        } else if (isEntitySelected) {
            // Passing null clears the canvas selection without going through the selection
            // callback path.
            motionView.setSelectedEntity(null, false);
            isEntitySelected = false;
        } else if (utils.isNotEmpty(this, currentImageId, "")) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);

            confirmDialog.title = getString(R.string.editor_design_exit_user_confirmation_title_text);
            confirmDialog.message = getString(R.string.editor_design_exit_user_confirmation_description_text);
            confirmDialog.setPositiveButton(getString(R.string.editor_design_exit_user_confirmation_positive_button_text), new ExitConfirmPositiveListener(this, confirmDialog));
            confirmDialog.setNegativeButton(getString(R.string.editor_design_exit_user_confirmation_negative_button_text), new ExitConfirmNegativeListener(this, confirmDialog));

            // With both cancel paths disabled, only the positive or negative button can close the
            // dialog.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the dialog layout's own shape show without the
            // default frame.
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            confirmDialog.show();
            // The full-width size is applied after show(), once the dialog window exists.
            confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Upload progress reported by ProgressRequestBody arrives here and is discarded; the upload
     * dialog shows no progress.
     */
    @Override
    public void onProgress(int id) {

    }

    /**
     * Saves the current design as a PNG in a Downloads subfolder named after the app, then uploads
     * it. On Android 6 and later the image is written only when both storage permissions are
     * granted; otherwise this call requests them or shows a hint, and saving needs a later call.
     */
    public final void saveImage() {
        // The selection is cleared first so the captured frame shows no selected entity.
        motionView.setSelectedEntity(null, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean allGranted = false;

            int writePermission = ContextCompat.checkSelfPermission(MainActivity.this,
                    WRITE_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(MainActivity.this,
                    READ_STORAGE);

            if (writePermission == PackageManager.PERMISSION_GRANTED
                    && readPermission == PackageManager.PERMISSION_GRANTED) {
                allGranted = true;
            }

            if (!allGranted) {

                // The rationale check is true only for a permission the user denied before without
                // blocking further requests. When both are true, the toast is shown and no request
                // is made. On Android 13 and later, both constants name the same permission, so
                // each pair of checks tests it twice.
                boolean bothPreviouslyDenied = ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                        WRITE_STORAGE) && ActivityCompat
                        .shouldShowRequestPermissionRationale(MainActivity.this, READ_STORAGE);

                if (bothPreviouslyDenied) {
                    Toast.makeText(MainActivity.this, "Write External Storage permission allows us to save files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
                } else {

                    // Request code 1 marks this storage request, and the array carries both names
                    // even when they are the same permission.
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{WRITE_STORAGE,
                                    READ_STORAGE},
                            1);
                }
            } else {
                OutputStream fOut = null;

                Date date = new Date();
                // The timestamp is day, month and four-digit year followed by hours, minutes and
                // seconds. Two saves in the same second get the same path, and the second
                // overwrites the first.
                SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
                String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + getString(R.string.app_name);
                File output = new File(outputDir);  //Creating the folder named after the app
                // The mkdirs result is not checked. If the folder cannot be made, createNewFile
                // throws, and the catch shows the failure snackbar.
                output.mkdirs();
                String outputPath = output.getPath() + "/we_design_image" + dateFormat.format(date) + ".png";
                File outputFile = new File(outputPath);

                //Creating a new blank file in the app's folder
                try {
                    outputFile.createNewFile();
                    // The drawing cache captures the frame at its current on-screen size, so the
                    // PNG has the frame's pixel dimensions.
                    mainEditorFrame.setDrawingCacheEnabled(true);
                    mainEditorFrame.buildDrawingCache();
                    Bitmap bitmap = this.mainEditorFrame.getDrawingCache();
                    fOut = new FileOutputStream(outputFile.getAbsolutePath());
                    // The cached bitmap belongs to the view, so it is only compressed here and
                    // freed by destroyDrawingCache in finally.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                    // PNG is a lossless format, the compression factor (100) is ignored
                    fOut.flush();
                    // The second close in finally covers the case where compress or flush throws;
                    // after a successful close it has no effect.
                    fOut.close();

                    // upload the file in background
                    uploadImage(outputFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("1", "Yes");
                    showSnackbar("Failed to save image");
                } finally {
                    // Frees the cached bitmap whether writing succeeded or failed.
                    mainEditorFrame.destroyDrawingCache();
                    try {
                        if (fOut != null) fOut.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        } else {
            // Before Android 6, storage permissions are granted at install, so this branch writes
            // the file directly with the same steps.
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
            String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + getString(R.string.app_name);
            File output = new File(outputDir);  //Creating the folder named after the app
            output.mkdirs();
            String outputPath = output.getPath() + "/we_design_image" + dateFormat.format(date) + ".png";
            File outputFile = new File(outputPath);
            OutputStream fOut = null;
            try {
                outputFile.createNewFile();
                mainEditorFrame.setDrawingCacheEnabled(true);
                mainEditorFrame.buildDrawingCache();
                Bitmap bitmap = this.mainEditorFrame.getDrawingCache();
                fOut = new FileOutputStream(outputFile.getAbsolutePath());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                // PNG is a lossless format, the compression factor (100) is ignored
                fOut.flush();
                fOut.close();

                // upload the file in background
                uploadImage(outputFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("2", "Yes");
                showSnackbar("Failed to save image");
            } finally {
                mainEditorFrame.destroyDrawingCache();
                try {
                    if (fOut != null) fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Sends the saved PNG and a set of device and session fields as one multipart request through
     * Retrofit. Both the progress dialog and each outcome are handled in the callback.
     * currentImageId must be non-null here, since every text part is built from a string.
     */
    public final void uploadImage(String imagePath) {
        uploadProgress.setLoading(Boolean.TRUE);
        Log.d("Image Path", "Val " + imagePath);
        UploadApi apiService = ApiClientFactory.create(UploadApi.class);

        File sourceFile = new File(imagePath);

        ProgressRequestBody file_body = new ProgressRequestBody(sourceFile, "image", this);
        // The server reads the image from the form field "cus_modified_image", with the file's own
        // name as its filename.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("cus_modified_image", sourceFile.getName(), file_body);

        // Each text part is tagged with the multipart form media type.
        okhttp3.MediaType mediaType = MultipartBody.FORM;
        RequestBody userId = RequestBody.create(mediaType, sessionManager.getUserId());
        RequestBody userKey = RequestBody.create(mediaType, userPrefs.getUserKey());
        // No order exists for this upload, so the order id is sent as the constant "0".
        RequestBody orderId = RequestBody.create(mediaType, "0");
        RequestBody productId = RequestBody.create(mediaType, currentImageId);
        RequestBody appVersion = RequestBody.create(mediaType, utils.getAppVersion(this));
        RequestBody osName = RequestBody.create(mediaType, "Android");
        RequestBody deviceModel = RequestBody.create(mediaType, utils.getDeviceModel(this));
        RequestBody deviceBrand = RequestBody.create(mediaType, utils.getDeviceBrand());
        RequestBody networkType = RequestBody.create(mediaType, utils.getNetworkType(this));
        RequestBody networkCarrier = RequestBody.create(mediaType, utils.getCarrierName(this));
        RequestBody deviceUID = RequestBody.create(mediaType, utils.getDeviceId(this));
        RequestBody locale = RequestBody.create(mediaType, utils.getLocale());

        // The arguments are positional, so their order has to match the parameter order that
        // upload declares.
        Call<ResponseBody> call = apiService.upload(filePart, userId, userKey, orderId, productId,
                appVersion,
                osName, deviceModel, deviceBrand, networkType, networkCarrier, deviceUID, locale);

        // Retrofit on Android delivers these callbacks on the main thread, so they update dialogs
        // and start activities directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v("Upload", "Success");
                try {
                    // Success and error bodies are parsed the same way, so a JSON error reply
                    // still yields its flag and message. Reading string() consumes the body.
                    JSONObject result = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    Log.d("RESPONSE", "val " + result.toString());

                    // optInt gives 0 when "flag" is missing or not a number, so such a reply goes
                    // to the toast branch.
                    int flag = result.optInt("flag");
                    String message = result.optString("message");


                    // Flag 1 opens the success screen and flag 3 logs out. Only these two reach
                    // finish() below; any other flag shows the server message and leaves the
                    // editor open.
                    if (flag == 1) {
                        uploadProgress.setLoading(Boolean.FALSE);
                        Intent intent = new Intent(MainActivity.this, SuccessMessageActivity.class);
                        intent.putExtra("Message", message);
                        intent.putExtra("FromScreenName", "MainActivity");
                        intent.putExtra("ToScreenName", "HomeActivity");
                        startActivity(intent);

                    } else if (flag == 3) {
                        uploadProgress.setLoading(Boolean.FALSE);
                        sessionManager.logout();
                        String title = result.optString("logout_title");
                        String msg = result.optString("logout_message");
                        String icon = result.optString("logout_icon");

                        Intent intent = new Intent(MainActivity.this, LogoutActivity.class);
                        intent.putExtra("Title", title);
                        intent.putExtra("Message", msg);
                        intent.putExtra("ImageURL", icon);
                        // These flags clear the existing task, so back from the logout screen
                        // cannot return to the editor.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {
                        uploadProgress.setLoading(Boolean.FALSE);
                        // Concatenating with "" guards against a null message. optString already
                        // returns "" for a missing key.
                        Toast.makeText(MainActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadProgress.setLoading(Boolean.FALSE);
                    Toast.makeText(MainActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadProgress.setLoading(Boolean.FALSE);
                    Toast.makeText(MainActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                uploadProgress.setLoading(Boolean.FALSE);
                Toast.makeText(MainActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses a Snackbar when the layout has a view with id activity_main, and falls back to a Toast
     * when it does not.
     */
    public final void showSnackbar(String message) {
        View rootView = findViewById(R.id.activity_main);
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a square ARGB_8888 bitmap, as wide as the shorter side of the input, holding the
     * input's centred pixels clipped to a circle. The input bitmap is recycled, so the caller must
     * not use it afterwards.
     */
    public Bitmap cropToCircle(Bitmap bitmap) {
        // Create a square bitmap by cropping to the smallest side
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, size, size);
        // The opaque oval gives a circular alpha mask, and SRC_IN then keeps the source only where
        // that mask is drawn.
        canvas.drawOval(new RectF(rect), paint);

        // Draw the bitmap centered, keeping only the pixels inside the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the image. For example, 300x200 gives size 200 and offsets
        // (200-300)/2 = -50 and 0, so 50 pixels are cut from each side.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2, (size - bitmap.getHeight()) / 2, paint);

        bitmap.recycle();
        return output;
    }

    /**
     * Shows a placeholder colour at once, then downloads and decodes the image on a new thread and
     * sets it as the canvas background on the UI thread. On any exception it shows the no-image
     * drawable and sets currentImageId to "". On success it stores the given image id.
     */
    public void loadBackgroundImage(final String imageId, final String imageUrl) {

        motionView.setBackgroundColor(getResources().getColor(R.color.colorImageLoaderEditor));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetch the image from the URL
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null rather than throwing for data it cannot decode, so
                    // that case still takes the success path, with an empty drawable.
                    Bitmap bitmap = BitmapFactory.decodeStream(input);

                    // Convert Bitmap to Drawable
                    final Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                    // Set the background drawable on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.setBackground(drawable);
                        }
                    });
                    // The id is stored only after the fetch and decode succeed. This line runs on
                    // the worker thread, and may run before the posted background change has been
                    // applied.
                    currentImageId = imageId;
                } catch (Exception e) {
                    e.printStackTrace();
                    currentImageId = "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            motionView.setBackground(getResources().getDrawable(R.drawable.ic_image_no_image));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Switches to the error state with the given message and hides both editing buttons, so
     * download and footer editing are unreachable until the activity is restarted.
     */
    public void showError(String message) {
        mainLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);

        // Writes the message into the error screen's text view with status "0", where onCreate
        // passes "1" for the toolbar title.
        utils.setStatusText("0", messageView, message);

        editFooterButton.setVisibility(View.GONE);
        downloadImageButton.setVisibility(View.GONE);
    }

    /**
     * Switches to the no-internet state. This screen holds the Retry button, which restarts the
     * activity once the device is online.
     */
    public void showNoInternet() {
        mainLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);

        editFooterButton.setVisibility(View.GONE);
        downloadImageButton.setVisibility(View.GONE);
    }

    /**
     * Restores the main editor state and its two editing buttons, which is the reverse of
     * showError and showNoInternet.
     */
    public void showMainLayout() {
        mainLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        editFooterButton.setVisibility(View.VISIBLE);
        downloadImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * Calls BaseActivity's onBackPressed directly, skipping this class's flag checks and exit
     * confirmation. It is reached from outside only through performSuperBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
