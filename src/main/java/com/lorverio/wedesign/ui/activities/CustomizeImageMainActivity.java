/*
 * Runs an image editor where the user picks a picture, crops it to a square and places text
 * entities over it on a MotionView, then saves the composed frame as a PNG and uploads it with
 * session and device details. Start-up checks the network, wires the MotionView selection
 * callback, queues helper tasks for any stored pending or custom image URL, shows one of fifteen
 * footer layouts and installs the footer fragment in the bottom container. Selecting a text entity
 * swaps in the editor bottom fragment, and the shared bottomPanelOpen flag decides how selection
 * changes and back presses unwind it. A picked image goes through UCrop, and onActivityResult
 * makes the crop the MotionView background and raises hasImage, which gates both the download path
 * and the exit confirmation. The download button posts an availability check; onCheckPassed leads
 * into saveCustomImage and then uploadImage, whose server flag chooses the next screen.
 */
package com.lorverio.wedesign.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.FooterFragment;
import app.callbacks.ImageEditorBottomFragment;
import prefs.EditorPrefs;
import prefs.FontPrefs;
import entities.MotionEntity;
import entities.TextEntity;
import app.fonts.ApiClientFactory;
import app.fonts.BusinessPreferences;
import app.fonts.BaseActivity;
import app.fonts.ConfirmDialog;
import app.fonts.FontProvider;
import app.fonts.FooterThemeHelper;
import app.fonts.LoadingDialogHelper;
import app.fonts.ProgressRequestBody;
import app.fonts.SessionManager;
import app.fonts.UploadApi;
import layers.TextEntityState;
import network.VolleySingleton;
import app.ui.helpers.ApiCheckErrorListener;
import app.ui.helpers.ApiCheckSuccessListener;
import app.ui.helpers.CustomizeLeaveEditorListener;
import app.ui.helpers.CustomizeImageDismissListener;
import app.ui.helpers.CustomizeImageLoadTask;
import app.ui.helpers.DownloadAvailabilityRequest;
import app.ui.helpers.CustomizeBusinessNameTask;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.lorverio.wedesign.widget.MotionView;
import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the text-edit dialog listener, the click handler for every view it wires in onCreate,
 * and the upload progress listener handed to ProgressRequestBody.
 */
public class CustomizeImageMainActivity extends BaseActivity implements TextEditorDialogFragment.OnTextEditListener, View.OnClickListener, ProgressRequestBody.UploadProgressListener {
    public FontProvider editorFonts;
    public FooterThemeHelper footerUpdater;
    public ImageView selectImageView,downloadImageView;
    public LinearLayout mainLayout,errorLayout,noInternetLayout;
    public static final int initialIndex = 0;

    /**
     * Fifteen alternative footer layouts; updateFooterVisibility makes at most one of them visible
     * according to the stored footer style id.
     */
    public LinearLayout footerViewOne;
    public LinearLayout footerViewTwo;
    public LinearLayout footerViewThree;
    public LinearLayout footerViewFour;
    public LinearLayout footerViewFive;
    public LinearLayout footerViewSix;
    public LinearLayout footerViewSeven;
    public LinearLayout footerViewEight;
    public LinearLayout footerViewNine;
    public LinearLayout footerViewTen;
    public LinearLayout footerViewEleven;
    public LinearLayout footerViewTwelve;
    public LinearLayout footerViewThirteen;
    public LinearLayout footerViewFourteen;
    public LinearLayout footerViewFifteen;

    public AtClass utilsHelper;
    public SessionManager userSession;
    public BusinessPreferences settings;

    public EditorPrefs editorPrefs;
    /**
     * downloadProgress is switched on when the availability request is posted; uploadProgress
     * spans the upload and is cleared on every branch of the upload callback.
     */
    public LoadingDialogHelper downloadProgress;
    public LoadingDialogHelper uploadProgress;
    public TextView toolbarTitle;
    public FontPrefs previewHelper;
    public FrameLayout editorFrame;
    public MotionView motionView;
    /**
     * Becomes true only after a cropped bitmap is set as the MotionView background; it gates the
     * download request and the exit confirmation in onBackPressed.
     */
    public boolean hasImage = false;
    /**
     * When true, the next onEntitySelected call is swallowed once and the flag resets; onCreate
     * starts it false.
     */
    public boolean skipNextSelection = false;

    /**
     * Request code that onActivityResult matches to tell the picker result apart from
     * UCrop.REQUEST_CROP.
     */
    public int pickImageRequestCode = 1;
    /**
     * Whether the editor bottom panel is treated as open; onEntitySelected reads it to choose
     * between opening the panel and backing out, and onBackPressed clears it.
     */
    public boolean bottomPanelOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_image_main);

        // Writes editor type id "2" to its own preferences file before any view setup, so it is
        // recorded even when the network check below exits early.
        SharedPreferences customEditTypeIdPref = getSharedPreferences("at_we_design_image_editor_type_pref", MODE_PRIVATE);
        SharedPreferences.Editor customCommonEditor = customEditTypeIdPref.edit();
        customCommonEditor.putString("editor_type_id", "2");
        customCommonEditor.apply();

        toolbarTitle = findViewById(R.id.tvToolbarTitle);
        toolbarTitle.setSelected(true);
        editorPrefs = new EditorPrefs(CustomizeImageMainActivity.this);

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

        skipNextSelection = false;
        utilsHelper = new AtClass();
        userSession = new SessionManager(this);
        settings = new BusinessPreferences(this);
        downloadProgress = new LoadingDialogHelper(this);
        uploadProgress = new LoadingDialogHelper(this);

        utilsHelper.applyToolbarTitle("1",toolbarTitle,getString(R.string.customize_main_activity_title_text));
        mainLayout = findViewById(R.id.llCustomMain);
        errorLayout = findViewById(R.id.llError);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);

        Button btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        ImageView iVBackImage = findViewById(R.id.ivToolbarBack);
        iVBackImage.setOnClickListener(this);

        selectImageView = findViewById(R.id.iVSelectImage);
        selectImageView.setOnClickListener(this);

        downloadImageView = findViewById(R.id.iVDownloadImage);
        downloadImageView.setOnClickListener(this);

        footerUpdater = new FooterThemeHelper(this);
        previewHelper = new FontPrefs(this);

        editorFrame = findViewById(R.id.flCustomMainEditor);

        editorFonts = new FontProvider(this, getResources());
        motionView = findViewById(R.id.custom_main_motion_view);

        // Offline, the screen switches to the no-internet layout and returns here, so the
        // MotionView callback, the queued image tasks, the footer styling and the footer fragment
        // are never set up; the retry button relaunches the activity to try again.
        if(utilsHelper.isNetworkAvailable(this)) {
            mainLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            selectImageView.setVisibility(View.VISIBLE);
            downloadImageView.setVisibility(View.VISIBLE);
        } else {
            showNoInternet();
            return;
        }

        // The callback has to be registered before any entity can be selected, since it is what
        // opens and closes the bottom panel.
        motionView.setMotionViewCallback(motionViewListener);

        // View.post queues these tasks on the UI thread, so they run after onCreate returns rather
        // than during setup; each is queued only when its stored URL passes isValidString.
        if(utilsHelper.isValidString(this,settings.getPendingImageUrl(),"")) {
            motionView.post(new CustomizeBusinessNameTask(CustomizeImageMainActivity.this));
        }

        if(utilsHelper.isValidString(this,settings.getCustomImageUrl(),"")) {
            motionView.post(new CustomizeImageLoadTask(CustomizeImageMainActivity.this));
        }

        updateFooterVisibility();

        // The footer fragment fills flCustomEditorBottom without a back stack entry, making it the
        // base that popping the editor fragment later returns to.
        FooterFragment footerFragment = new FooterFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flCustomEditorBottom, footerFragment);
        fragmentTransaction.commit();
        bottomPanelOpen = false;
    }

    /**
     * Picks the bottom panel from the selection: a text entity opens ImageEditorBottomFragment
     * when the panel is closed, while a text entity with the panel open, or any other selection
     * with the panel open, backs out through onBackPressed.
     */
    public final MotionView.MotionViewCallback motionViewListener = new MotionView.MotionViewCallback() {
        @Override
        public void onEntitySelected(@Nullable MotionEntity entity) {
            // One-shot guard that consumes a single selection event and does nothing else.
            if (skipNextSelection) {
                skipNextSelection = false;
                return;
            }
            if (entity instanceof TextEntity) {
                if(!bottomPanelOpen) {
                    ImageEditorBottomFragment imageEditorBottomFragment = new ImageEditorBottomFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.flCustomEditorBottom, imageEditorBottomFragment);
                    // The back stack entry lets default back handling pop this fragment and bring
                    // back the footer fragment.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    // With the panel open, onBackPressed takes its first branch, which clears the
                    // selection and the flag without leaving the screen.
                    onBackPressed();
                    Log.d("Closed is Called","Yes");
                }
            } else {
                if(bottomPanelOpen) {
                    onBackPressed();
                    Log.d("Closed is Called","Yes");
                }
            }
        }

        // Deselection needs no handling; closing the panel is driven from onEntitySelected and
        // onBackPressed.
        @Override
        public void onEntityDeselected(@Nullable MotionEntity entity) {

        }
    };

    /**
     * Progress reports from ProgressRequestBody arrive here while the upload runs; nothing is
     * displayed for them.
     */
    @Override
    public void onProgress(final int index) {

    }

    @Override
    public void onTextEdited(@NonNull String text) {
        // The dialog text applies only to the currently selected text entity; with no text entity
        // selected, the edit is dropped.
        final TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            final TextEntityState textEntityState = (TextEntityState) textEntity.layer;
            // Text identical to the current one skips the entity rebuild and the redraw.
            if (!text.equals(textEntityState.text)) {
                textEntityState.text = text;

                // The layer state is changed first so updateEntity(true) rebuilds from the new
                // text, then invalidate redraws the MotionView.
                textEntity.updateEntity(true);
                motionView.invalidate();
            }
        }
    }

    /**
     * Shows exactly the footer whose number matches the stored style id and hides the other
     * fourteen; for example id "8" leaves only footerViewEight visible.
     */
    public void updateFooterVisibility() {
        // A stored id that fails isValidString is replaced with "1" and persisted, so this call
        // and later ones work with a defined style.
        if(!utilsHelper.isValidString(this,editorPrefs.getFooterStyleId(),"")) {
            editorPrefs.setFooterStyleId("1");
        }

        // An id outside "1" to "15" matches no branch and leaves every footer's visibility as it
        // was.
        if(editorPrefs.getFooterStyleId().equals("1")) {
            this.footerViewOne.setVisibility(View.VISIBLE);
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
        } else if(editorPrefs.getFooterStyleId().equals("2")) {
            footerViewTwo.setVisibility(View.VISIBLE);
            footerViewOne.setVisibility(View.GONE);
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
        } else if(editorPrefs.getFooterStyleId().equals("3")) {
            footerViewThree.setVisibility(View.VISIBLE);
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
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
        } else if(editorPrefs.getFooterStyleId().equals("4")) {
            footerViewFour.setVisibility(View.VISIBLE);
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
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
        } else if(editorPrefs.getFooterStyleId().equals("5")) {
            footerViewFive.setVisibility(View.VISIBLE);
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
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
        } else if(editorPrefs.getFooterStyleId().equals("6")) {
            footerViewSix.setVisibility(View.VISIBLE);
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSeven.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if(editorPrefs.getFooterStyleId().equals("7")) {
            footerViewSeven.setVisibility(View.VISIBLE);
            footerViewOne.setVisibility(View.GONE);
            footerViewTwo.setVisibility(View.GONE);
            footerViewThree.setVisibility(View.GONE);
            footerViewFour.setVisibility(View.GONE);
            footerViewFive.setVisibility(View.GONE);
            footerViewSix.setVisibility(View.GONE);
            footerViewEight.setVisibility(View.GONE);
            footerViewNine.setVisibility(View.GONE);
            footerViewTen.setVisibility(View.GONE);
            footerViewEleven.setVisibility(View.GONE);
            footerViewTwelve.setVisibility(View.GONE);
            footerViewThirteen.setVisibility(View.GONE);
            footerViewFourteen.setVisibility(View.GONE);
            footerViewFifteen.setVisibility(View.GONE);
        } else if(editorPrefs.getFooterStyleId().equals("8")) {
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
        } else if(editorPrefs.getFooterStyleId().equals("9")) {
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
        } else if(editorPrefs.getFooterStyleId().equals("10")) {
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
        } else if(editorPrefs.getFooterStyleId().equals("11")) {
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
        } else if(editorPrefs.getFooterStyleId().equals("12")) {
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
        } else if(editorPrefs.getFooterStyleId().equals("13")) {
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
        } else if(editorPrefs.getFooterStyleId().equals("14")) {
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
        } else if(editorPrefs.getFooterStyleId().equals("15")) {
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

        // Runs after the footer choice on every path, including an id that matched no branch.
        footerUpdater.ensureDefaultColor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For RESULT_OK two request kinds are handled: the picker result starts a square UCrop
        // session, and the crop result becomes the MotionView background; a UCrop error result is
        // handled separately below.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequestCode) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    // Start UCrop with the selected image
                    UCrop crop = UCrop.of(selectedImageUri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                            .withAspectRatio(1f,1f);
                    // The crop writes to a fixed cache file, so each new crop overwrites the last
                    // one; the output is PNG at quality 100 with a 1:1 aspect ratio.
                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                    options.setCompressionQuality(100);
                    crop.withOptions(options);
                    options.setHideBottomControls(false);
                    options.setFreeStyleCropEnabled(false);
                    crop.start(CustomizeImageMainActivity.this);
                } else {
                    Toast.makeText(this, R.string.customize_select_picture_cropped_image_error_text, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    Bitmap bitmap = null;
                    try {
                        // Reads the cropped file back through the content resolver; a read failure
                        // shows a toast and leaves the current background and hasImage untouched.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.customize_select_picture_cropped_image_error_text, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    // Set as the view background, the picture is drawn beneath whatever the
                    // MotionView draws itself.
                    this.motionView.setBackground(bitmapDrawable);
                    // This is the only place hasImage is raised, enabling the download and the
                    // exit confirmation.
                    hasImage = true;
                } else {
                    Toast.makeText(this, R.string.customize_select_picture_cropped_image_error_text, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Checked independently of RESULT_OK; shows the crop error's own message, or a generic
        // text when no error is attached.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Log.e("TAG", "handleCropError: ", cropError);
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.customize_select_picture_unexpected_error_text, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Three cases in order: an open bottom panel is closed by clearing the selection without
        // leaving; otherwise, with an image loaded, a confirmation dialog decides; only with
        // neither does default back handling run.
        if(bottomPanelOpen) {
            motionView.selectEntity(null, false);
            bottomPanelOpen = false;
        } else if (hasImage) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.title = this.getString(R.string.editor_custom_design_exit_user_confirmation_title_text);
            confirmDialog.message = this.getString(R.string.editor_custom_design_exit_user_confirmation_description_text);
            // Both button listeners receive this activity and the dialog;
            // performDefaultBackPressed is the route that leaves without reaching this dialog
            // again.
            confirmDialog.setPositiveButton(this.getString(R.string.editor_custom_design_exit_user_confirmation_positive_button_text), new CustomizeImageDismissListener(this, confirmDialog));
            confirmDialog.setNegativeButton(this.getString(R.string.editor_custom_design_exit_user_confirmation_negative_button_text), new CustomizeLeaveEditorListener(this, confirmDialog));
            // Non-cancelable, so back or an outside touch won't dismiss it and the user has to
            // choose a button.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the dialog layout's own shape and corners show.
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            confirmDialog.show();
            // setLayout is applied after show so the full-width size takes effect on the created
            // window.
            confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Returning keeps default back handling from running while the dialog is up.
            return;
        }
        super.onBackPressed();
    }

    // The download check passed: save the edited frame and upload it.
    public void onCheckPassed() {
        // saveCustomImage checks storage permission itself, so this can be reached before access
        // is granted.
        saveCustomImage();
    }

    // Runs the default back handling, bypassing the exit confirmation.
    public static void performDefaultBackPressed(CustomizeImageMainActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * super.onBackPressed() is reachable only from an instance method of this class, so the static
     * helper calls through this private wrapper.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each branch returns, and ids not listed do nothing.
        int id = v.getId();
        if (id == R.id.btnRetry) {
            if (utilsHelper.isNetworkAvailable(this)) {
                // Retry launches a fresh instance and finishes this one, so onCreate reruns its
                // network check and full setup.
                Intent intent = new Intent(this,CustomizeImageMainActivity.class);
                startActivity(intent);
                finish();
            } else {
                showNoInternet();
            }
            return;
        } else if (id == R.id.ivToolbarBack) {
            onBackPressed();
            return;
        } else if (id == R.id.iVSelectImage) {
            // Storage permissions are requested at runtime only from API 23 on; below that, or
            // once both are granted, the picker opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
                requestStoragePermission();
            } else {
                openImagePicker();
            }

            return;
        } else if(id == R.id.iVDownloadImage) {
            // A download needs both a network and a loaded image; it then shows downloadProgress
            // and posts the availability check through the shared Volley queue, with success and
            // error listeners that are given this activity.
            if(utilsHelper.isNetworkAvailable(this)) {
                if (hasImage) {
                    downloadProgress.setLoading(true);
                    DownloadAvailabilityRequest availabilityRequest = new DownloadAvailabilityRequest(this, Request.Method.POST, "https://panel.example/we-design/at-panel/api/order/api-check-download-availability.php", new ApiCheckSuccessListener(this), new ApiCheckErrorListener(this));
                    VolleySingleton.getInstance(this).addToRequestQueue(availabilityRequest);
                } else {
                    Toast.makeText(this, getString(R.string.customize_not_select_picture_error_text), Toast.LENGTH_SHORT).show();
                }
            } else {
                showNoInternet();
            }
            return;
        }

    }

    public final void openImagePicker() {
        // ACTION_GET_CONTENT with EXTRA_MIME_TYPES limits the openable images to JPEG and PNG, and
        // the chooser result returns under pickImageRequestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.customize_select_picture_text)), pickImageRequestCode);
    }

    /**
     * Builds a multipart request with the saved PNG as cus_modified_image plus text parts for
     * user, design, device, app version, carrier, country, language and time zone, then enqueues
     * it so the callback runs asynchronously.
     */
    public final void uploadImage(String imagePath) {
        uploadProgress.setLoading(true);
        Log.d("Image Path","Val "+imagePath);
        UploadApi uploadAPI = ApiClientFactory.create(UploadApi.class);
        File file = new File(imagePath);
        // The file body reports upload progress to this activity's onProgress.
        ProgressRequestBody requestBody = new ProgressRequestBody(file, "image", this);
        MultipartBody.Part image = MultipartBody.Part.createFormData("cus_modified_image", file.getName(), requestBody);
        RequestBody userId = RequestBody.create(MultipartBody.FORM, userSession.getUserId());
        RequestBody designId = RequestBody.create(MultipartBody.FORM, settings.getDesignId());
        RequestBody addedByUserType = RequestBody.create(MultipartBody.FORM, "1");
        RequestBody uploadType = RequestBody.create(MultipartBody.FORM, "0");
        RequestBody deviceId = RequestBody.create(MultipartBody.FORM, utilsHelper.getAndroidId(this));
        RequestBody devicePlatform = RequestBody.create(MultipartBody.FORM, "Android");
        RequestBody deviceVersion = RequestBody.create(MultipartBody.FORM, utilsHelper.getAppVersionName(this));
        RequestBody deviceModelName = RequestBody.create(MultipartBody.FORM, utilsHelper.getDeviceBrand());
        RequestBody carrierName = RequestBody.create(MultipartBody.FORM, utilsHelper.getCarrierName(this));
        RequestBody countryCode = RequestBody.create(MultipartBody.FORM, utilsHelper.getCountryCode(this));
        RequestBody languageAbbreviation = RequestBody.create(MultipartBody.FORM, utilsHelper.getLanguage());
        RequestBody userTimezone = RequestBody.create(MultipartBody.FORM, utilsHelper.getTimeZone());
        uploadAPI.upload(image, userId, designId, addedByUserType, uploadType,deviceId,devicePlatform,deviceVersion,deviceModelName,carrierName,countryCode,languageAbbreviation,userTimezone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v("Upload", "Success");
                try {
                    // Successful and error HTTP responses are both parsed as JSON, so a server
                    // error body still yields a flag and a message.
                    JSONObject result = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    Log.d("RESPONSE", "val " + result.toString());
                    // optInt gives 0 when flag is absent, which lands in the default branch and
                    // shows the message.
                    int flag = result.optInt("flag");
                    String message = result.optString("message");
                    switch (flag) {
                        // Flag 1 opens the success screen with the server message, then the editor
                        // finishes after the switch.
                        case 1:
                            uploadProgress.setLoading(false);
                            Intent i = new Intent(CustomizeImageMainActivity.this, SuccessMessageActivity.class);
                            i.putExtra("Message", message);
                            i.putExtra("FromScreenName", "MainActivity");
                            i.putExtra("ToScreenName", "HomeActivity");
                            startActivity(i);
                            break;
                        // Flag 3 logs the session out and opens the logout screen in a cleared
                        // task, carrying the server's title, message and icon URL; the editor then
                        // finishes.
                        case 3:
                            uploadProgress.setLoading(false);
                            userSession.logout();
                            String logoutTitle = result.optString("logout_title");
                            String logoutMessage = result.optString("logout_message");
                            String logoutImageUrl = result.optString("logout_icon");
                            Intent intent = new Intent(CustomizeImageMainActivity.this, LogoutActivity.class);
                            intent.putExtra("Title", logoutTitle);
                            intent.putExtra("Message", logoutMessage);
                            intent.putExtra("ImageURL", logoutImageUrl);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            break;
                        // Any other flag returns before finish, so the editor stays open with the
                        // message shown.
                        default:
                            uploadProgress.setLoading(false);
                            Toast.makeText(CustomizeImageMainActivity.this, message, Toast.LENGTH_SHORT).show();
                            return;
                    }
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadProgress.setLoading(false);
                    Toast.makeText(CustomizeImageMainActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadProgress.setLoading(false);
                    Toast.makeText(CustomizeImageMainActivity.this, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Network-level failure: string concatenation turns a null exception message into the
            // text null instead of throwing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                uploadProgress.setLoading(false);
                Toast.makeText(CustomizeImageMainActivity.this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both storage permissions must be granted; either one missing counts as not granted.
     */
    public final boolean hasStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(this, MainActivity.WRITE_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, MainActivity.READ_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Nullable
    public final TextEntity getSelectedTextEntity() {
        // Returns null when the view is absent or the selection is anything other than a
        // TextEntity, including no selection at all.
        if (motionView != null && motionView.getSelectedEntity() instanceof TextEntity) {
            return (TextEntity) motionView.getSelectedEntity();
        } else {
            return null;
        }
    }

    /**
     * Clears the selection, then on API 23 and above either requests storage permission and stops
     * or writes the frame; below API 23 it writes directly. Writing draws editorFrame into its
     * drawing cache, compresses it to PNG at quality 100 under the app-named folder in public
     * Downloads, and passes the file path to uploadImage.
     */
    public final void saveCustomImage() {
        // Deselecting first means the capture is taken with no entity in its selected state.
        motionView.selectEntity(null, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without permission nothing is saved or uploaded; the user has to start the download
            // again after granting.
            if (!hasStoragePermission()) {
                requestStoragePermission();
            } else {
                Date date = new Date();
                // Timestamp with second precision, giving 14 digits in day, month, four-digit
                // year, hour, minute, second order after we_design_custom_image, so names differ
                // per second.
                SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
                File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + getString(R.string.app_name));
                // The mkdirs result is not checked; a folder that can't be created shows up as the
                // IOException from createNewFile or the stream.
                myDir.mkdirs();
                String photoPath = myDir.getPath() + "/" + "we_design_custom_image" + dateFormat.format(date) + ".png";
                File file = new File(photoPath);
                try {
                    file.createNewFile();
                    // The drawing cache holds the frame's current rendering; finally destroys it
                    // on success and failure alike so the next save rebuilds it.
                    editorFrame.setDrawingCacheEnabled(true);
                    editorFrame.buildDrawingCache();
                    Bitmap bitmap = editorFrame.getDrawingCache();
                    FileOutputStream ostream = new FileOutputStream(file.getAbsolutePath());
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    // The upload starts only after the stream is flushed and closed, so it reads a
                    // complete file.
                    uploadImage(file.getAbsolutePath());
                } catch (final IOException e) {
                    e.printStackTrace();
                    Log.d("1", "Yes");

                    // A failed save shows a snackbar and skips the upload.
                    showSnackbar("Failed to save image");
                } finally {
                    editorFrame.destroyDrawingCache();
                }
            }
        } else {
            // Below API 23 storage permissions are granted at install time, so the same save runs
            // without a runtime check.
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + getString(R.string.app_name));
            myDir.mkdirs();
            String photoPath = myDir.getPath() + "/" + "we_design_custom_image" + dateFormat.format(date) + ".png";
            File file = new File(photoPath);
            try {
                file.createNewFile();
                editorFrame.setDrawingCacheEnabled(true);
                editorFrame.buildDrawingCache();
                Bitmap bitmap = editorFrame.getDrawingCache();
                FileOutputStream ostream = new FileOutputStream(file.getAbsolutePath());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                ostream.flush();
                ostream.close();
                uploadImage(file.getAbsolutePath());
            } catch (final IOException e) {
                e.printStackTrace();
                Log.d("2", "Yes");

                showSnackbar("Failed to save image");
            } finally {
                editorFrame.destroyDrawingCache();
            }
        }
    }


    /**
     * Returns a new square ARGB bitmap holding the largest centered circle of the input; the input
     * is recycled, so the caller must not use it afterwards.
     */
    public Bitmap cropBitmapToCircle(Bitmap bitmap) {
        // Get the smallest dimension to create a square
        int squareSize = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // Create a new bitmap with a square size and a transparent background
        Bitmap circularBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        // The canvas draws into the new bitmap, which starts fully transparent.
        Canvas canvas = new Canvas(circularBitmap);

        // Initialize a Paint object to define the image properties
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Create a Rect that matches the square size of the bitmap
        Rect rect = new Rect(0, 0, squareSize, squareSize);

        // Draw a circle on the canvas
        canvas.drawOval(new RectF(rect), paint);

        // Set the image properties
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only where the oval has already drawn, so everything outside
        // the circle stays transparent. The offsets center the source: a 200x100 input gives
        // squareSize 100 and offsets (100-200)/2 = -50 and 0, so the middle 100 pixels of width
        // remain.
        canvas.drawBitmap(bitmap, (squareSize - bitmap.getWidth()) / 2, (squareSize - bitmap.getHeight()) / 2, paint);

        // Recycle the original bitmap
        bitmap.recycle();

        // Return the circular bitmap
        return circularBitmap;
    }

    public final void requestStoragePermission() {
        // When the system says a rationale should be shown for both permissions, only a toast
        // appears and nothing is requested; otherwise both are requested together under request
        // code 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, MainActivity.WRITE_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, MainActivity.READ_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to save files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{MainActivity.WRITE_STORAGE, MainActivity.READ_STORAGE}, 1);
        }
    }

    public void showNoInternet() {
        // Hides the editor and both toolbar actions so nothing can be picked or downloaded while
        // offline; the error layout stays hidden as well.
        mainLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);

        selectImageView.setVisibility(View.GONE);
        downloadImageView.setVisibility(View.GONE);
    }

    public final void showSnackbar(String message) {
        // activity_main is looked up in this activity's layout; when it isn't found the message
        // falls back to a toast.
        View rootView = findViewById(R.id.activity_main);
        if (rootView != null) {
            Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            // Fallback to Toast if root view is not available
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

}
