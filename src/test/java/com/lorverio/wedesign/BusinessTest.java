/*
 * Robolectric tests of the business screens. They drive each activity as a user would against the
 * backend server from TestSupport, then read back from that server what was stored. setUp
 * registers a fresh random mobile number through the login route and writes its user id into the
 * session preferences, so each test starts logged in with no businesses. Helpers walk the logo
 * sheet and feed camera or gallery results, answer the type picker, and wait with
 * TestSupport.idleUntil for asynchronous answers and toasts. server.answerNext queues one chosen
 * reply for a route, so the error paths can be reached.
 */
package com.lorverio.wedesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;
import com.lorverio.wedesign.ui.activities.EditBusinessActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.ui.activities.SelectBusinessActivity;
import com.lorverio.wedesign.ui.activities.SelectBusinessTypeActivity;
import com.lorverio.wedesign.ui.activities.SuccessMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;

import app.fonts.BusinessPreferences;
import app.fonts.SessionManager;
import backend.BackendServer;

/** Register, edit and choose businesses, choose a business type, upload the logo (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    /**
     * Read once for the whole class, relative to the working directory. The tests compare uploaded
     * logos byte for byte with it.
     */
    private static final byte[] LOGO = read("stubs/backend/data/images/logo_2.png");

    private BackendServer server;
    private Application app;
    /**
     * Reset in setUp for each test. mobile is what the server's per-user queries take.
     */
    private String mobile, userId;

    @Before
    public void setUp() throws IOException {
        // The server the app's requests go to. The tests both seed data through it and inspect
        // what it stored.
        server = TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // A user of this test's own, logged in, so that no other test's data is touched.
        mobile = String.valueOf(7000000000L + (long) (Math.random() * 999999999L));
        // The number above lies between 7000000000 and 7999999998, so it always has ten digits.
        // Posting it to the login route creates the user, whose id the server then reports.
        post("user/api-login.php", "mobile_number", mobile);
        userId = server.userId(mobile);
        // commit writes synchronously, so the login flag and ids are saved before any activity
        // reads the session.
        new SessionManager(app).editor.putBoolean("IS_LOGIN", true).putString("user_id", userId)
                .putString("user_mobile_number", mobile).commit();
        // What Android 13 and later can grant: the storage pair is never granted there.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, MainActivity.READ_STORAGE, MainActivity.WRITE_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            // A static initialiser cannot throw a checked IOException, so a missing file fails the
            // class as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** A form post straight to the stand-in, for the data a test starts from. */
    private void post(String route, String... pairs) throws IOException {
        StringBuilder body = new StringBuilder();
        // Takes the arguments as name/value pairs, two at a time. For example ("a", "x y", "b",
        // "1") gives a=x+y&b=1. An odd count throws on the last name.
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        // Each route sits under the server's base URL plus /api/.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + route).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the answer makes the request run and waits for it. An error status of 400 or
        // above throws IOException here and fails the test.
        c.getInputStream().readAllBytes();
    }

    private void addBusiness(String name) throws IOException {
        // Registers a business straight on the server with category 2 and a stored logo path.
        // editChangesDetailsAndGalleryLogo expects category 2 to show as Bakery.
        post("user/api-business-registration.php", "user_id", userId, "business_name", name,
                "business_mobile", "9000000001", "business_category_id", "2", "business_logo", "images/logo_1.png");
    }

    /** The next screen of this class that the activity starts (pickers it started before are passed over). */
    private static Intent started(Activity from, Class<?> target) {
        // A one-slot array lets the lambda hand the match back.
        Intent[] found = new Intent[1];
        TestSupport.idleUntil(() -> {
            // Drains the shadow's queue of started activities. Intents for other classes are taken
            // off and dropped, so a later call will not see them.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            // False when the queue ran dry without the target, so the wait goes on.
            return false;
        });
        return found[0];
    }

    private static void toastSays(String text) {
        // Only the most recent toast counts: an earlier toast with this text is missed once a
        // newer one is shown.
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the logo, chooses an option in the image-source sheet and goes on: the picker it opens. */
    private static Intent openPicker(Activity form, int option) {
        form.findViewById(R.id.llUploadBusinessLogo).performClick();
        // The sheet is reached through the latest dialog's proceed button. Its root view holds
        // both option cards.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.btnSelectOptionAndProceed).getRootView();
        sheet.findViewById(option).performClick();
        sheet.findViewById(R.id.btnSelectOptionAndProceed).performClick();
        // Proceeding with an option starts the picker for a result. That request is taken off the
        // shadow's queue here.
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    /** The camera writes the photo where the app asked, then answers OK. */
    private static void takePhoto(Activity form, byte[] photo) throws IOException {
        Intent camera = openPicker(form, R.id.cvOpenCameraAndCaptureImage);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names the photo's file in EXTRA_OUTPUT. Writing the bytes there plays the
        // camera's part, and the result carries no data, so the app must read the file it named.
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(out.toPath(), photo);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void chooseType(Activity form, String id, String name) {
        form.findViewById(R.id.et_business_type).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the type picker with its id and name extras.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("BusinessTypeID", id).putExtra("BusinessTypeName", name));
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void clickRow(RecyclerView list, int position) {
        // Rows are bound only after the adapter fills, so this waits until the view holder for the
        // position exists.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void registerWithCameraLogoIsListedWithIt() throws IOException {
        // The form is opened with isFrom 2, and the success screen below is told
        // AddNewBusinessActivityViaBusiness.
        AddNewBusinessActivity form = Robolectric.buildActivity(AddNewBusinessActivity.class,
                new Intent(app, AddNewBusinessActivity.class).putExtra("isFrom", "2")).setup().get();
        takePhoto(form, LOGO);
        // The upload answers asynchronously, and businessLogoUrl fills only once the server
        // accepts the logo.
        TestSupport.idleUntil(() -> !form.businessLogoUrl.isEmpty());
        form.businessNameInput.setText("Blue Lotus Cafe");
        form.businessPhoneInput.setText("9000000002");
        form.businessEmailInput.setText("hi@lotus.example");
        chooseType(form, "1", "Restaurant");
        form.findViewById(R.id.btnSaveBusinessProfileDetails).performClick();

        Intent success = started(form, SuccessMessageActivity.class);
        assertEquals("AddNewBusinessActivityViaBusiness", success.getStringExtra("FromScreenName"));
        // The user was created in setUp, so this business is the only one listed.
        Map<String, String> listed = server.businesses(mobile).get(0);
        assertEquals("Blue Lotus Cafe", listed.get("business_name"));
        assertEquals("hi@lotus.example", listed.get("business_email"));
        assertEquals("Restaurant", listed.get("business_category"));
        assertEquals(form.businessLogoUrl, listed.get("business_logo"));
        // The stored URL serves back exactly the bytes the camera wrote.
        assertArrayEquals(LOGO, fetch(listed.get("business_logo")));
    }

    /** The edit form opened on a business, as the business tab opens it. */
    private EditBusinessActivity editForm(Map<String, String> b) {
        Intent open = new Intent(app, EditBusinessActivity.class).putExtra("BusinessID", b.get("user_business_id"))
                .putExtra("BusinessName", b.get("business_name")).putExtra("BusinessMobile", b.get("business_mobile"))
                .putExtra("BusinessCategoryID", b.get("business_category_id")).putExtra("BusinessCategoryName", b.get("business_category"))
                .putExtra("BusinessLogoURL", b.get("business_logo"));
        return Robolectric.buildActivity(EditBusinessActivity.class, open).setup().get();
    }

    @Test
    public void editChangesDetailsAndGalleryLogo() throws IOException {
        addBusiness("Old Name");
        Map<String, String> b = server.businesses(mobile).get(0);
        EditBusinessActivity form = editForm(b);
        assertEquals("Old Name", form.businessNameEditText.getText().toString());
        // The type field shows Bakery for category 2, which addBusiness gave.
        assertEquals("Bakery", form.businessTypeEditText.getText().toString());

        File picked = new File(app.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), LOGO);
        Intent gallery = openPicker(form, R.id.cvChooseOptionFromGallery);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri chosen = Uri.parse("content://gallery.example/images/7");
        // A cursor for the chosen content Uri whose DATA column, at index 0, gives the file
        // written above. Any other column reports -1, and close does nothing.
        shadowOf(form.getContentResolver()).setCursor(chosen, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return picked.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        // The logo URL changes only after the new upload succeeds; saving before that would store
        // the old logo.
        TestSupport.idleUntil(() -> !form.businessLogoUrl.equals(b.get("business_logo")));
        form.businessNameEditText.setText("New Name");
        form.findViewById(R.id.btnSaveBusinessProfileDetails).performClick();

        assertEquals("EditBusinessActivityViaBusiness", started(form, SuccessMessageActivity.class).getStringExtra("FromScreenName"));
        Map<String, String> saved = server.businesses(mobile).get(0);
        assertEquals("New Name", saved.get("business_name"));
        assertEquals(form.businessLogoUrl, saved.get("business_logo"));
        assertArrayEquals(LOGO, fetch(saved.get("business_logo")));
    }

    @Test
    public void anEditAnswerThatIsNotJsonEndsTheLoadingAndSaysSo() throws IOException {
        addBusiness("Old Name");
        Map<String, String> b = server.businesses(mobile).get(0);
        EditBusinessActivity form = editForm(b);
        // The queued reply applies to the next call of this route only. Status 200 with an HTML
        // body reaches the JSON parsing.
        server.answerNext("user/api-edit-business.php", 200, "<html><body>Bad gateway</body></html>");
        form.findViewById(R.id.btnSaveBusinessProfileDetails).performClick();
        toastSays(app.getString(R.string.common_something_went_wrong));
        // No dialog may still be showing, so the loader was dismissed on the error.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The form stays open for another try.
        assertFalse(form.isFinishing());
    }

    @Test
    public void chosenBusinessBecomesActiveAndShowsOnHome() throws IOException {
        addBusiness("First Shop");
        addBusiness("Second Shop");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The header is tapped only once it shows, after home has loaded the active business.
        TestSupport.idleUntil(() -> home.findViewById(R.id.llHeader).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.llHeader).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;

        SelectBusinessActivity select = Robolectric.buildActivity(SelectBusinessActivity.class, pick).setup().get();
        // Row 1 is the second business, in the order the server lists them.
        clickRow(select.businessList, 1);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Hands select's result back to home, as the system would after select finishes.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        String second = server.businesses(mobile).get(1).get("user_business_id");
        // The choice is kept in BusinessPreferences, not only on screen.
        assertEquals(second, new BusinessPreferences(app).getBusinessId());
        TextView name = home.findViewById(R.id.tvBusinessName);
        TestSupport.idleUntil(() -> "Second Shop".equals(name.getText().toString()));
    }

    @Test
    public void chosenTypeFromSearchGoesOnTheForm() {
        AddNewBusinessActivity form = Robolectric.setupActivity(AddNewBusinessActivity.class);
        form.findViewById(R.id.et_business_type).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectBusinessTypeActivity types = Robolectric.buildActivity(SelectBusinessTypeActivity.class, pick).setup().get();
        // The first page holds ten types. Searching "bak" narrows them to one, which the form
        // below receives as Bakery with id 2.
        TestSupport.idleUntil(() -> types.businessTypes.size() == 10);
        types.searchEditText.setText("bak");
        TestSupport.idleUntil(() -> types.businessTypes.size() == 1);
        clickRow(types.recyclerView, 0);

        assertTrue(types.isFinishing());
        // Passes the picker's own result code and intent back to the form.
        shadowOf(form).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Bakery", form.businessTypeInput.getText().toString());
        assertEquals("2", form.businessTypeId);
    }

    @Test
    public void typeListLoadsTheNextPageAtTheEnd() {
        SelectBusinessTypeActivity types = Robolectric.setupActivity(SelectBusinessTypeActivity.class);
        // Ten rows on the first page. The drag to the end loads page 2, which adds two more.
        TestSupport.idleUntil(() -> types.businessTypes.size() == 10);
        RecyclerView list = types.recyclerView;
        // A finger drag to the end of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 0, 0));
        list.scrollBy(0, 10000);
        TestSupport.idleUntil(() -> types.businessTypes.size() == 12);
        assertEquals(2, types.currentPage);
    }

    /** From the top, a finger drag to the end of the list, so that its scroll listener asks for the next page. */
    private static void dragToEnd(RecyclerView list) {
        // Scrolls to the top first, so the scroll to the end is a real move even when the list
        // already sits there.
        list.scrollBy(0, -10000);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 0, 0));
        list.scrollBy(0, 10000);
        // CANCEL ends the gesture, so the next drag starts from a fresh touch.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 100, 0, 0));
    }

    @Test
    public void typeListKeepsEachTypeOnceAfterResumeAndAnEmptyPage() {
        ActivityController<SelectBusinessTypeActivity> controller = Robolectric.buildActivity(SelectBusinessTypeActivity.class).setup();
        SelectBusinessTypeActivity types = controller.get();
        TestSupport.idleUntil(() -> types.businessTypes.size() == 10);
        dragToEnd(types.recyclerView);
        TestSupport.idleUntil(() -> types.businessTypes.size() == 12);

        // back from the background: the list is loaded again from its first page, not page 2 once more
        controller.pause().resume();
        // A hidden progress bar means the reload has finished.
        TestSupport.idleUntil(() -> types.progressDialog.progressBar.getVisibility() == View.GONE);
        assertEquals(10, types.businessTypes.size());
        HashSet<String> names = new HashSet<>();
        types.businessTypes.forEach(t -> names.add(t.id));
        // Ten distinct ids among ten rows shows that no row came twice.
        assertEquals(10, names.size());

        // a page past the end that the server answers with an empty list keeps the rows on screen
        dragToEnd(types.recyclerView);
        TestSupport.idleUntil(() -> types.businessTypes.size() == 12);
        // The reply to the page-3 request is flag 1 with an empty list.
        server.answerNext("product/api-list-business-category.php", 200, "{\"flag\":1,\"message\":\"\",\"business_category_list\":[]}");
        dragToEnd(types.recyclerView);
        TestSupport.idleUntil(() -> types.progressDialog.progressBar.getVisibility() == View.GONE);
        // The page counter still moves on to 3, but the list keeps its 12 rows and the content
        // stays visible.
        assertEquals(3, types.currentPage);
        assertEquals(View.VISIBLE, types.contentLayout.getVisibility());
        assertEquals(12, types.businessTypes.size());
    }

    @Test
    public void listsAnsweredWithoutJsonShowTheErrorPanel() {
        String wrong = app.getString(R.string.common_something_went_wrong);
        // Each reply is queued before its screen is built, since the list request goes out during
        // setup.
        server.answerNext("user/api-user-business-list.php", 200, "<html>Service unavailable</html>");
        SelectBusinessActivity select = Robolectric.setupActivity(SelectBusinessActivity.class);
        TestSupport.idleUntil(() -> select.errorLayout.getVisibility() == View.VISIBLE);
        // The loader is hidden and the error panel carries the generic message.
        assertEquals(View.GONE, select.loadingDialog.progressBar.getVisibility());
        assertEquals(wrong, select.messageText.getText().toString());

        server.answerNext("product/api-list-business-category.php", 200, "<html>Service unavailable</html>");
        SelectBusinessTypeActivity types = Robolectric.setupActivity(SelectBusinessTypeActivity.class);
        TestSupport.idleUntil(() -> types.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, types.progressDialog.progressBar.getVisibility());
        assertEquals(wrong, types.messageText.getText().toString());
    }

    @Test
    public void logoUploadsAnsweredBadlyHideTheLoaderAndSayWhy() throws IOException {
        String wrong = app.getString(R.string.common_something_went_wrong);
        // The logo upload is answered with HTML: the form must show the generic toast and close
        // its progress dialog.
        server.answerNext("user/api-add-business-logo.php", 200, "<html>Service unavailable</html>");
        AddNewBusinessActivity form = Robolectric.setupActivity(AddNewBusinessActivity.class);
        takePhoto(form, LOGO);
        toastSays(wrong);
        assertFalse(((Dialog) form.logoProgress.dialog).isShowing());

        addBusiness("Shop");
        Map<String, String> b = server.businesses(mobile).get(0);
        // Built with only the id, name and logo extras, unlike editForm.
        Intent open = new Intent(app, EditBusinessActivity.class).putExtra("BusinessID", b.get("user_business_id"))
                .putExtra("BusinessName", b.get("business_name")).putExtra("BusinessLogoURL", b.get("business_logo"));
        EditBusinessActivity edit = Robolectric.buildActivity(EditBusinessActivity.class, open).setup().get();
        // A 500 whose body is JSON: the toast shows the server's message as is.
        server.answerNext("user/api-add-business-logo.php", 500, "{\"flag\":0,\"message\":\"The upload failed.\"}");
        takePhoto(edit, LOGO);
        toastSays("The upload failed.");
        assertFalse(((Dialog) edit.uploadLoader.dialog).isShowing());
        server.answerNext("user/api-add-business-logo.php", 200, "<html>Service unavailable</html>");
        takePhoto(edit, LOGO);
        toastSays(wrong);
        assertFalse(((Dialog) edit.uploadLoader.dialog).isShowing());
        // After both failures, the edit form keeps the logo URL it was opened with.
        assertEquals(b.get("business_logo"), edit.businessLogoUrl);
    }

    @Test
    public void formChecksRequiredFieldsAndType() {
        AddNewBusinessActivity form = Robolectric.setupActivity(AddNewBusinessActivity.class);
        // Saving an empty form marks both required fields with their messages.
        form.findViewById(R.id.btnSaveBusinessProfileDetails).performClick();
        assertEquals(app.getString(R.string.add_business_business_business_name_empty_validation_text), form.businessNameInput.getError().toString());
        assertEquals(app.getString(R.string.add_business_business_business_phone_empty_validation_text), form.businessPhoneInput.getError().toString());

        form.businessNameInput.setText("Shop");
        form.businessPhoneInput.setText("9000000003");
        form.findViewById(R.id.btnSaveBusinessProfileDetails).performClick();
        assertNull(form.businessNameInput.getError());
        // With name and phone filled, the missing type is reported by toast, not as a field error.
        assertEquals(app.getString(R.string.add_business_business_business_type_validation_text), ShadowToast.getTextOfLatestToast());

        // A type result with id 5 but an empty name is refused: the form's id stays empty.
        chooseType(form, "5", "");
        assertEquals("", form.businessTypeId);
        assertEquals(app.getString(R.string.business_type_selection_error_text), ShadowToast.getTextOfLatestToast());
        // None of these attempts reached the server.
        assertTrue(server.businesses(mobile).isEmpty());
    }

    @Test
    public void refusedUploadKeepsThePlaceholderAndSaysWhy() throws IOException {
        AddNewBusinessActivity form = Robolectric.setupActivity(AddNewBusinessActivity.class);
        form.findViewById(R.id.llUploadBusinessLogo).performClick();
        // Proceeding without an option only shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSelectOptionAndProceed).performClick();
        assertEquals(app.getString(R.string.edit_business_profile_picture_please_select_at_least_one_option_text), ShadowToast.getTextOfLatestToast());

        // Bytes that are not an image: the server's refusal text is shown and businessLogoUrl
        // stays empty.
        takePhoto(form, "not a picture".getBytes(StandardCharsets.UTF_8));
        toastSays("The upload is not a PNG or JPEG image.");
        assertEquals("", form.businessLogoUrl);
    }

    @Test
    public void withoutNetworkTheScreensShowTheOfflinePanel() {
        // Offline, each screen shows its no-internet panel in place of its content.
        TestSupport.setOnline(false);
        AddNewBusinessActivity form = Robolectric.setupActivity(AddNewBusinessActivity.class);
        assertEquals(View.VISIBLE, form.noInternetLayout.getVisibility());
        assertEquals(View.GONE, form.businessProfileLayout.getVisibility());
        SelectBusinessActivity select = Robolectric.setupActivity(SelectBusinessActivity.class);
        assertEquals(View.VISIBLE, select.noInternetLayout.getVisibility());
        assertEquals(View.GONE, select.masterLayout.getVisibility());
    }

    @Test
    public void blockedAccountIsLoggedOutWithTheNotice() throws IOException {
        AddNewBusinessActivity form = Robolectric.setupActivity(AddNewBusinessActivity.class);
        // The account is blocked after the form is built, so the block is met on the upload.
        server.setBlocked(mobile, true);
        takePhoto(form, LOGO);
        // The upload answer sends the user to LogoutActivity with the blocked title and ends the
        // session.
        Intent notice = started(form, LogoutActivity.class);
        assertEquals("Account blocked", notice.getStringExtra("Title"));
        assertFalse(new SessionManager(app).isLoggedIn());

        // Logs back in by hand, since the block ended the session.
        new SessionManager(app).editor.putBoolean("IS_LOGIN", true).putString("user_id", userId).commit();
        SelectBusinessActivity select = Robolectric.setupActivity(SelectBusinessActivity.class);
        // Loading the business list from a blocked account also leads to the notice, with a
        // message and an image.
        notice = started(select, LogoutActivity.class);
        assertEquals("This account has been blocked. Please contact support.", notice.getStringExtra("Message"));
        assertNotNull(notice.getStringExtra("ImageURL"));
        assertFalse(new SessionManager(app).isLoggedIn());
    }
}
