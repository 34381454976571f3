/*
 * Robolectric tests that drive the poster editors against a test backend: the template editor, the
 * own-photo editor and the download details screen. setUp logs in a user, stores a business
 * profile and grants storage permissions before each test, and template() then waits until the
 * editor's canvas is fully loaded. The private helpers build multi-pointer touch events, search
 * view trees, pop started activities and match a saved PNG against the order the backend recorded.
 * Every test shares the application, the backend and the static ApiClientFactory.retrofit, which
 * one test swaps out and restores in a finally block.
 */
package com.lorverio.wedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;
import com.lorverio.wedesign.ui.activities.DownloadImageDetailsActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.ui.activities.SuccessMessageActivity;
import com.lorverio.wedesign.ui.activities.TextEditorDialogFragment;
import com.lorverio.wedesign.widget.MotionView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.callbacks.ImageEditorBottomFragment;
import app.callbacks.ImageFragment;
import app.fonts.ApiClientFactory;
import app.fonts.BusinessPreferences;
import app.fonts.ConfirmDialog;
import colorpicker.ColorPaletteView;
import backend.BackendServer;
import entities.ImageEntity;
import entities.MotionEntity;
import entities.TextEntity;
import layers.TextEntityState;
import retrofit2.Retrofit;

/** The poster editors (issue 6): layers, text editing, download and upload, own photo, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Business phone number saved in setUp. The footer is expected to show it, and server.orders
     * uses it as the key when listing the orders a download created.
     */
    private static final String MOBILE = "9876543210";
    private Application app;
    private BackendServer server;

    /**
     * Runs before each test. The user is stored first, then the business profile, then both
     * storage permissions are granted, so any download can proceed unless a test denies a
     * permission.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.backend();
        user("1");
        // The logo URL points at the test backend, so the editor's logo layer is loaded from
        // there.
        new BusinessPreferences(app).saveBusinessData("1", "Sunrise Bakery", "hello@sunrise.example", MOBILE,
                "www.sunrise.example", "4 Station Road, Pune", "2", "Bakery", server.baseUrl() + "/images/logo_1.png");
        shadowOf(app).grantPermissions(MainActivity.WRITE_STORAGE, MainActivity.READ_STORAGE);
    }

    /**
     * Writes the user id and the login flag into the user preferences. Tests call this again
     * partway through to change the user that the next request carries, for example an unknown id
     * or a blocked account.
     */
    private void user(String id) {
        app.getSharedPreferences("at_we_design_user_pref", 0).edit().putString("user_id", id).putBoolean("IS_LOGIN", true).commit();
    }

    /** The template editor once the design, the name and the logo are on its canvas. */
    private MainActivity template() {
        // setup() takes the activity through create, start and resume. SubCategoryID "1" selects
        // the template design.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("SubCategoryID", "1")).setup().get();
        // The canvas fills in asynchronously. The wait ends only when there are two entities (the
        // name text and the logo), a bitmap background and current image id "1"; without it, tests
        // would see a half-built canvas.
        TestSupport.idleUntil(() -> editor.motionView.entities.size() == 2
                && editor.motionView.getBackground() instanceof BitmapDrawable && "1".equals(editor.currentImageId));
        return editor;
    }

    /**
     * Takes coordinates as x,y pairs, one pair per pointer, so n is half the array length. Four
     * floats give two pointers with ids 0 and 1; an odd trailing value is ignored.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the array index, so the pointer index shifted into a POINTER_DOWN
            // or POINTER_UP action refers to the matching coordinates.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. The remaining arguments set metaState 0,
        // buttonState 0, precision 1 on both axes, and device id, edge flags, source and flags to
        // 0.
        return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * A down followed by an up at the same point, with no move in between. The tests use it to
     * select the entity under that point.
     */
    private static void tap(MotionView view, PointF at) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at.x, at.y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at.x, at.y));
    }

    /**
     * Depth-first, pre-order search that can return the root itself. It returns the first view of
     * the type, or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop before any
        // cast is made.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the activity has queued a start, then removes it from the queue. A second call
     * therefore returns the next start, not the same one.
     */
    private static Intent started(Activity activity) {
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Downloads the whole body at the URL into memory.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Checks the length and the first four bytes of the PNG signature only; the rest of the header
     * is not checked.
     */
    private static boolean isPng(byte[] b) {
        return b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    /** The download ends on the success screen, with the saved PNG as the user's newest order. */
    private Map<String, String> downloadedOrder(Activity editor, String savedPrefix) throws Exception {
        editor.findViewById(R.id.iVDownloadImage).performClick();
        Intent success = started(editor);
        assertEquals(SuccessMessageActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("HomeActivity", success.getStringExtra("ToScreenName"));
        assertTrue(editor.isFinishing());
        // Several saved files can share the prefix, so the loop below keeps the one with the
        // largest lastModified. If nothing matches, saved[0] throws and the test fails.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name)).listFiles((dir, name) -> name.startsWith(savedPrefix));
        File newest = saved[0];
        for (File f : saved) {
            newest = f.lastModified() > newest.lastModified() ? f : newest;
        }
        byte[] png = Files.readAllBytes(newest.toPath());
        assertTrue(isPng(png));
        List<Map<String, String>> orders = server.orders(MOBILE);
        // Orders are taken to be listed oldest first, so the last entry is the one this download
        // created.
        Map<String, String> order = orders.get(orders.size() - 1);
        // Only the lengths are compared, not the bytes themselves.
        assertEquals(png.length, read(order.get("cus_modified_image")).length);
        return order;
    }

    @Test
    public void templateOpensWithTheDesignNameLogoAndFooter() {
        MainActivity editor = template();
        List<MotionEntity> layers = editor.motionView.entities;
        // Layer 0 is the business name text and layer 1 is the logo image.
        assertEquals("Sunrise Bakery", ((TextEntityState) layers.get(0).layer).text);
        assertTrue(layers.get(1) instanceof ImageEntity);
        Bitmap logo = ((ImageEntity) layers.get(1)).bitmap;
        // round: the corner is clear, the middle is not
        assertEquals(Color.TRANSPARENT, logo.getPixel(0, 0));
        assertEquals(255, Color.alpha(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2)));
        // Screen y grows downward, so a smaller y means the name sits above the logo.
        assertTrue(layers.get(0).getCenter().y < layers.get(1).getCenter().y);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFooterViewOne).getVisibility());
        assertEquals(MOBILE, ((TextView) editor.findViewById(R.id.txtFooterOneMobile)).getText().toString());
        // With nothing selected, the bottom panel is the plain image fragment.
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.flEditorBottom) instanceof ImageFragment);
    }

    @Test
    public void aTextLayerIsMovedAndItsTextFontAndColourChanged() {
        MainActivity editor = template();
        MotionView canvas = editor.motionView;
        TextEntity text = (TextEntity) canvas.entities.get(0);
        TextEntityState state = (TextEntityState) text.layer;
        // Tapping the text's centre selects it. The editor sets isEntitySelected later, so the
        // test waits, and the bottom panel then changes to the editing fragment.
        tap(canvas, text.getCenter());
        TestSupport.idleUntil(() -> editor.isEntitySelected);
        assertEquals(text, canvas.getSelectedEntity());
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.flEditorBottom) instanceof ImageEditorBottomFragment);

        // A one-finger drag by (30, 50) must move the centre by exactly that offset, within 0.01.
        PointF from = text.getCenter();
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, from.x, from.y));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, from.x + 30, from.y + 50));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, from.x + 30, from.y + 50));
        assertEquals(from.x + 30, text.getCenter().x, 0.01);
        assertEquals(from.y + 50, text.getCenter().y, 0.01);
        // two fingers spread to twice their distance and turned a quarter: twice the size, rotated 90 degrees
        PointF c = text.getCenter();
        // Traced: the fingers start at c.x-20 and c.x+20, 40 apart horizontally. They end at
        // c.y-40 and c.y+40 on one vertical line, 80 apart. The distance ratio 80/40 gives a scale
        // of 2, and the line turning from 0° to 90° gives the rotation.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c.x - 20, c.y));
        // Index 1 shifted into the action bits marks the second pointer as the one going down; the
        // event carries both pointers.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c.x - 20, c.y, c.x + 20, c.y));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c.x, c.y - 40, c.x, c.y + 40));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c.x, c.y - 40, c.x, c.y + 40));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, c.x, c.y - 40));
        assertEquals(2f, state.scale, 0.01);
        assertEquals(90f, state.rotationInDegrees, 0.01);
        // The pinch must not drop the selection.
        assertEquals(text, canvas.getSelectedEntity());

        editor.findViewById(R.id.btnEditText).performClick();
        // The text dialog lives in the platform fragment manager, not the support one, under its
        // class name as tag. The test waits until it is added, then until its view has created
        // editText.
        TestSupport.idleUntil(() -> editor.getFragmentManager().findFragmentByTag(TextEditorDialogFragment.class.getName()) != null);
        TextEditorDialogFragment textEditor = (TextEditorDialogFragment) editor.getFragmentManager()
                .findFragmentByTag(TextEditorDialogFragment.class.getName());
        TestSupport.idleUntil(() -> textEditor.editText != null);
        assertEquals("Sunrise Bakery", textEditor.editText.getText().toString());
        int oneLine = text.getWidth();
        // The state text changes as soon as the field changes, with no confirm step, and the
        // longer text widens the entity.
        textEditor.editText.setText("Sunrise Bakery & Cafe");
        assertEquals("Sunrise Bakery & Cafe", state.text);
        assertTrue(text.getWidth() > oneLine);
        textEditor.dismiss();

        editor.findViewById(R.id.btnEditFont).performClick();
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        // The font dialog offers three fonts. Clicking position 2 picks the third one, which must
        // reach both the layer style and the editor preferences.
        assertEquals(3, fonts.getListView().getAdapter().getCount());
        fonts.getListView().performItemClick(null, 2, 2);
        assertEquals("DejaVuSerif", state.style.fontName);
        assertEquals("DejaVuSerif", app.getSharedPreferences("at_we_design_editor_pref", 0).getString("editor_font_name", ""));

        editor.findViewById(R.id.btnEditColor).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // The cell size is derived from the palette's width, so the test waits until layout has
        // given it a width.
        TestSupport.idleUntil(() -> find(colours.getWindow().getDecorView(), ColorPaletteView.class).getWidth() > 0);
        ColorPaletteView palette = find(colours.getWindow().getDecorView(), ColorPaletteView.class);
        // The palette is treated as 12 columns, with the same cell size used vertically. A touch
        // at 3.5 and 2.5 cells hits the centre of zero-based column 3 in row 2, the cell
        // colorAt(2, 3) reports.
        float cell = palette.getWidth() / 12f;
        palette.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cell * 3.5f, cell * 2.5f));
        palette.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cell * 3.5f, cell * 2.5f));
        // The colour is applied only after the positive button is pressed and the dialog has
        // closed.
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !colours.isShowing());
        assertEquals(palette.colorAt(2, 3), state.style.color);
        // Default 0 makes a missing preference fail against the expected colour.
        assertEquals(palette.colorAt(2, 3), app.getSharedPreferences("at_we_design_editor_pref", 0).getInt("editor_font_color", 0));

        // back closes the panel and drops the selection
        editor.onBackPressed();
        TestSupport.idleUntil(() -> editor.getSupportFragmentManager().findFragmentById(R.id.flEditorBottom) instanceof ImageFragment);
        assertNull(canvas.getSelectedEntity());
        assertFalse(editor.isEntitySelected);
        // While an entity is selected, back only leaves edit mode and does not reach the exit
        // path.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aDownloadedTemplateBecomesAnOrderWithItsPng() throws Exception {
        MainActivity editor = template();
        // without the storage permission the download asks for the one Android 13 and later grant
        shadowOf(app).denyPermissions(MainActivity.WRITE_STORAGE);
        editor.findViewById(R.id.iVDownloadImage).performClick();
        // The request is made asynchronously after the click.
        TestSupport.idleUntil(() -> shadowOf(editor).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // The requested permission must also be declared in the app's manifest.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.READ_MEDIA_IMAGES));
        assertFalse(editor.isFinishing());
        // Pops the permission screen the request started, so the later call to started() finds the
        // success screen instead.
        shadowOf(editor).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(MainActivity.WRITE_STORAGE);
        Map<String, String> order = downloadedOrder(editor, "we_design_image");
        // The order's product id matches the template's currentImageId.
        assertEquals("1", order.get("product_id"));
    }

    @Test
    public void anOwnPhotoIsCroppedSquareAndDownloaded() throws Exception {
        CustomizeImageMainActivity editor = Robolectric.buildActivity(CustomizeImageMainActivity.class).setup().get();
        // The own-photo editor also loads the business name and one more layer before it is used.
        TestSupport.idleUntil(() -> editor.motionView.entities.size() == 2);
        assertEquals("Sunrise Bakery", ((TextEntityState) editor.motionView.entities.get(0).layer).text);
        editor.findViewById(R.id.iVDownloadImage).performClick();
        // Downloading before a photo is chosen only shows a toast.
        assertEquals(app.getString(R.string.customize_not_select_picture_error_text), ShadowToast.getTextOfLatestToast());

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A wide 120×80 image, so the crop step has to produce a square.
            Bitmap wide = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            wide.eraseColor(Color.rgb(200, 60, 40));
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.iVSelectImage).performClick();
        Intent picker = started(editor);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The chooser result delivers the file URI, and the editor answers by starting the crop
        // screen.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = started(editor);
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // Cropping before the crop view has a drawable would have no image to work on, so the test
        // waits for both the view and its drawable.
        TestSupport.idleUntil(() -> crop.findViewById(R.id.image_view_crop) != null
                && ((android.widget.ImageView) crop.findViewById(R.id.image_view_crop)).getDrawable() != null);
        // The crop finishes asynchronously. Its result intent is then passed back to the editor as
        // the answer to the crop request.
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.menu_crop));
        TestSupport.idleUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(editor).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The cropped photo becomes the canvas background, and its width must equal its height.
        Bitmap square = ((BitmapDrawable) editor.motionView.getBackground()).getBitmap();
        assertEquals(square.getWidth(), square.getHeight());
        assertTrue(editor.hasImage);

        Map<String, String> order = downloadedOrder(editor, "we_design_custom_image");
        // An own-photo order carries product id "0" rather than a template id.
        assertEquals("0", order.get("product_id"));
    }

    @Test
    public void leavingTheEditorAsksFirst() {
        MainActivity editor = template();
        // With no selection, back opens the exit confirmation. The negative button closes it and
        // the editor stays open.
        editor.onBackPressed();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ((Button) confirm.findViewById(R.id.btnNegativeButton)).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(editor.isFinishing());

        // A second back shows a new dialog. Its positive button, with the expected label, finishes
        // the editor.
        editor.onBackPressed();
        confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.editor_design_exit_user_confirmation_positive_button_text),
                ((Button) confirm.findViewById(R.id.btnPositiveButton)).getText().toString());
        confirm.findViewById(R.id.btnPositiveButton).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aRefusedCheckStopsTheDownload() {
        MainActivity editor = template();
        // Switches to user id "404" after the editor has loaded. The download check then gets a
        // refusal, whose message is shown as a toast, and no screen is started.
        user("404");
        editor.findViewById(R.id.iVDownloadImage).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown user. Log in again.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void withoutANetworkTheEditorSaysSo() {
        MainActivity editor = template();
        // Offline, the download click shows the no-internet layout and hides the download button.
        // The own-photo editor, opened while offline, shows the same layout and hides its select
        // button.
        TestSupport.setOnline(false);
        editor.findViewById(R.id.iVDownloadImage).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llNoInternetConnection).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.iVDownloadImage).getVisibility());
        assertNull(shadowOf(editor).getNextStartedActivity());

        CustomizeImageMainActivity custom = Robolectric.buildActivity(CustomizeImageMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, custom.findViewById(R.id.llNoInternetConnection).getVisibility());
        assertEquals(View.GONE, custom.findViewById(R.id.iVSelectImage).getVisibility());
    }

    @Test
    public void aFailedUploadKeepsTheDesign() throws Exception {
        MainActivity editor = template();
        File notAnImage = new File(app.getCacheDir(), "design.png");
        // Text bytes under a .png name. The backend rejects the upload with its own message, and
        // the number of orders stays the same.
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        int orders = server.orders(MOBILE).size();
        editor.uploadImage(notAnImage.getAbsolutePath());
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The upload is not a PNG or JPEG image.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(orders, server.orders(MOBILE).size());
    }

    @Test
    public void anUploadAnsweredWithAnErrorStatusLeavesTheEditorOpenAndSaysSo() throws Exception {
        File design = new File(app.getCacheDir(), "design.png");
        try (FileOutputStream out = new FileOutputStream(design)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity editor = template();
        CustomizeImageMainActivity custom = Robolectric.buildActivity(CustomizeImageMainActivity.class).setup().get();
        // The Retrofit client is a static field shared by every editor, so it is saved here and
        // restored in finally to keep other tests on the real base URL.
        Retrofit api = ApiClientFactory.retrofit;
        try {
            // a 404 that carries the server's JSON message
            ApiClientFactory.retrofit = api.newBuilder().baseUrl(server.baseUrl() + "/moved/").build();
            ShadowToast.reset();
            custom.uploadImage(design.getAbsolutePath());
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("No such endpoint: /moved/order/api-upload-order.php", ShadowToast.getTextOfLatestToast());
            assertFalse(((Dialog) custom.uploadProgress.dialog).isShowing());
            assertFalse(custom.isFinishing());

            // a 404 with no body
            ApiClientFactory.retrofit = api.newBuilder().baseUrl(server.baseUrl() + "/images/").build();
            ShadowToast.reset();
            editor.uploadImage(design.getAbsolutePath());
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.common_something_went_wrong), ShadowToast.getTextOfLatestToast());
            assertFalse(((Dialog) editor.uploadProgress.dialog).isShowing());
            assertFalse(editor.isFinishing());
        } finally {
            ApiClientFactory.retrofit = api;
        }
    }

    @Test
    public void sharingADownloadThatIsNotAnImageSharesNothing() {
        DownloadImageDetailsActivity details = Robolectric.buildActivity(DownloadImageDetailsActivity.class,
                new Intent(app, DownloadImageDetailsActivity.class).putExtra("ImageURL", server.baseUrl() + "/api/ip")).setup().get();
        details.shareImageView.performClick();
        // The deadline is computed before the wait, so idleUntil keeps idling the loopers for
        // about two seconds. This gives any share intent time to be started before the test checks
        // that none was.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    @Test
    public void aBlockedAccountIsSentToTheLogoutScreen() {
        MainActivity editor = template();
        // Logs in as the user the backend holds for that number. The download check then sends the
        // editor to the logout screen with a title and an image URL, and the editor finishes.
        user(server.userId("9999999999"));
        editor.findViewById(R.id.iVDownloadImage).performClick();
        Intent logout = started(editor);
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals("Account blocked", logout.getStringExtra("Title"));
        assertTrue(editor.isFinishing());
        assertNotNull(logout.getStringExtra("ImageURL"));
    }
}
