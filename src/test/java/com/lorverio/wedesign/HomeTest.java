/*
 * Robolectric tests for HomeActivity, whose "status" extra selects a tab ("0" to "4", and none for
 * home). The tests also cover the editor's design list, the download details screen, the
 * forced-update notice and the in-app update prompt. setUp takes a BackendServer from
 * TestSupport.backend() and logs in as WITH_BUSINESS through SessionManager. Tests then read the
 * expected data from that server (businesses, orders, user ids) and compare it with the fragments'
 * public fields. started, startedAction and click take started intents off the shadow activity.
 * tapFirst, scrollToEnd and dragUp lay out or drag RecyclerViews so that rows exist and scroll
 * listeners run.
 */
package com.lorverio.wedesign;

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
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;
import com.lorverio.wedesign.ui.activities.BiometricLockSettingsActivity;
import com.lorverio.wedesign.ui.activities.DownloadImageDetailsActivity;
import com.lorverio.wedesign.ui.activities.EditBusinessActivity;
import com.lorverio.wedesign.ui.activities.ForceUpdateRequiredActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.HowToUseActivity;
import com.lorverio.wedesign.ui.activities.LoginActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.ui.activities.MainActivity;
import com.lorverio.wedesign.ui.activities.PremiumDesignActivity;
import com.lorverio.wedesign.ui.activities.SelectBusinessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.callbacks.BusinessFragment;
import app.callbacks.CategoryFragment;
import app.callbacks.DownloadsFragment;
import app.callbacks.HomeFragment;
import app.callbacks.ImageFragment;
import app.fonts.BusinessPreferences;
import app.fonts.SessionManager;
import backend.BackendServer;

/** The home screen, its five tabs, the in-app update and review, and the forced update (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Mobile number whose server user has at least two businesses, because the dashboard test uses
     * businesses.get(1).
     */
    private static final String WITH_BUSINESS = "9876543210";
    /**
     * Mobile number whose requests the server answers with the account-blocked notice checked in
     * the last test.
     */
    private static final String BLOCKED = "9999999999";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // The server is kept so that tests can read expected data from it and queue bad answers
        // with answerNext.
        server = TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // Every test starts logged in as WITH_BUSINESS; tests that need the blocked user call
        // logIn again.
        logIn(WITH_BUSINESS);
    }

    @After
    public void tearDown() {
        // forcedUpdateOpensTheNoticeAndTheStore sets this to true, which makes a HomeActivity
        // finish at once. Clearing it keeps later tests from inheriting that.
        System.clearProperty("wedesign.remoteconfig.force_update_required");
    }

    private void logIn(String mobile) {
        // The user id is looked up on the server by mobile number, so the stored session matches a
        // record the server knows.
        new SessionManager(app).editor.putBoolean("IS_LOGIN", true).putString("user_id", server.userId(mobile))
                .putString("user_mobile_number", mobile).commit();
    }

    private static HomeActivity home(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // With no status extra, HomeActivity opens on the home tab, as the casts to HomeFragment
        // in the tests show.
        if (status != null) {
            intent.putExtra("status", status);
        }
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static Intent started(Activity from, String className) {
        // peekNextStartedActivity looks only at the head of the queue without removing it. The
        // expected start must therefore be the next one, and the wait lasts until it arrives.
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(className);
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent startedAction(Activity from) {
        // No waiting here: the start must already have happened when the click returned.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static boolean shown(View view) {
        // INVISIBLE and GONE both count as not shown.
        return view.getVisibility() == View.VISIBLE;
    }

    /** Lays the list out now, so that its rows exist, and taps the first. */
    private static void tapFirst(RecyclerView list) {
        // A height spec of 0 is UNSPECIFIED with size 0, so the list can be as tall as its rows
        // need, and row 0 gets a view holder that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** The sub-category of the design that the editor was opened on. */
    private static String opened(Activity from) {
        // This consumes the editor intent, so each call must follow exactly one tap that opens the
        // editor.
        return started(from, MainActivity.class.getName()).getStringExtra("SubCategoryID");
    }

    /** Drags the list from its bottom edge to its top, as a finger does, so that its scroll listener runs. */
    private static void dragUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger goes down 5 pixels above the bottom edge.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() - 5, 0));
        // Moves go up in 50-pixel steps, 10 ms apart, to just above -3000. For an 800-pixel list,
        // that is 75 moves from y 750 to y -2950.
        for (int y = list.getHeight() - 50; y > -3000; y -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // A pause before lifting the finger: no fling carries the list on.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t += 500, MotionEvent.ACTION_MOVE, x, -3000, 0));
        // The lift uses t + 10 without storing it, because no event follows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, -3000, 0));
    }

    @Test
    public void dashboardShowsTheBusinessSectionsAndCategoriesAndOpensDesignsAndBusinesses() {
        List<Map<String, String>> businesses = server.businesses(WITH_BUSINESS);
        HomeActivity activity = home(null);
        // currentFragment is the fragment of the selected tab, cast to the type that tab shows.
        HomeFragment home = (HomeFragment) activity.currentFragment;
        TestSupport.idleUntil(() -> home.categories.size() > 0 && shown(home.homeLayout));

        // The first business on the server becomes the current one, both on screen and in
        // BusinessPreferences.
        assertEquals(businesses.get(0).get("business_name"), home.businessNameText.getText().toString());
        assertEquals(businesses.get(0).get("user_business_id"), new BusinessPreferences(app).getBusinessId());
        assertTrue(shown(home.sectionOneLayout) && shown(home.sectionTwoLayout) && shown(home.sectionFourLayout));
        // The first dashboard page holds 10 categories.
        assertEquals(10, home.categories.size());
        assertTrue(shown(home.customDesignButton));

        // Setting the spinner first and checking it right after onRefresh shows that onRefresh
        // clears it synchronously.
        home.swipeRefresh.setRefreshing(true);
        home.new SwipeRefresh().onRefresh();
        assertFalse(home.swipeRefresh.isRefreshing());
        // After the refresh the list is back to 10, not 20: a reload replaces the first page
        // rather than appending to it.
        TestSupport.idleUntil(() -> home.categories.size() == 10);

        tapFirst(home.categoryRecycler);
        assertEquals(home.categories.get(0).id, started(activity, MainActivity.class.getName()).getStringExtra("CategoryID"));
        // The slider is measured 480 by 180 so that it has a first page child to click.
        home.sliderPager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        home.sliderPager.getChildAt(0).performClick();
        assertEquals(home.sliderItems.get(0).subCategoryId, opened(activity));
        tapFirst(home.sectionTwoRecycler);
        assertEquals(home.sectionTwoItems.get(0).subCategoryId, opened(activity));
        tapFirst(home.sectionThreeRecycler);
        assertEquals(home.sectionThreeItems.get(0).subCategoryId, opened(activity));
        tapFirst(home.sectionFourRecycler);
        assertEquals(home.sectionFourItems.get(0).subCategoryId, opened(activity));

        // The header opens the business picker. Its result is faked below with the second
        // business's fields.
        home.headerLayout.performClick();
        Intent pick = started(activity, SelectBusinessActivity.class.getName());
        Map<String, String> other = businesses.get(1);
        Intent chosen = new Intent().putExtra("BusinessID", other.get("user_business_id"))
                .putExtra("BusinessName", other.get("business_name")).putExtra("BusinessMobile", other.get("business_mobile"))
                .putExtra("BusinessCategoryID", other.get("business_category_id"))
                .putExtra("BusinessCategoryName", other.get("business_category"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, chosen);
        // After the result, the header name and the stored business id both switch to the chosen
        // business.
        TestSupport.idleUntil(() -> other.get("business_name").equals(home.businessNameText.getText().toString()));
        assertEquals(other.get("user_business_id"), new BusinessPreferences(app).getBusinessId());
    }

    /** Lays the list out in a short window and scrolls it to its end. */
    private static void scrollToEnd(RecyclerView list) {
        // A 300-pixel window is shorter than the rows, so a scroll can reach an end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        // 100000 pixels is far past any content, so the list stops at its last row.
        list.scrollBy(0, 100000);
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number, which is how slider
            // timers are recognised.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private static long newTimers(Set<Thread> before) {
        // Only threads absent from the earlier snapshot are counted, so timers left over from
        // earlier tests do not count.
        return timerThreads().stream().filter(thread -> !before.contains(thread)).count();
    }

    @Test
    public void theNextDashboardPageAddsCategoriesAndOneSliderTimerRunsUntilHomeCloses() {
        // The snapshot is taken before the activity is built, so the slider's timer counts as new.
        Set<Thread> before = timerThreads();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        HomeFragment home = (HomeFragment) controller.get().currentFragment;
        TestSupport.idleUntil(() -> home.categories.size() == 10);

        scrollToEnd(home.categoryRecycler);
        // Page 2 adds 2 categories to the first 10.
        TestSupport.idleUntil(() -> home.categories.size() == 12);
        assertEquals(2, home.currentPage);
        // Exactly one new timer must exist after the second page loads, so loading more pages does
        // not start another slider timer.
        TestSupport.idleUntil(() -> newTimers(before) == 1);
        // once page 2 has come, the end of the grid asks for page 3
        scrollToEnd(home.categoryRecycler);
        // The page number has already advanced when scrollToEnd returns, before any answer
        // arrives.
        assertEquals(3, home.currentPage);

        controller.pause().stop().destroy();
        // Destroying the activity must end the timer's thread.
        TestSupport.idleUntil(() -> newTimers(before) == 0);
    }

    @Test
    public void aSecondLoadWhileTheFirstShowsLeavesNoLoaderBehind() {
        HomeFragment home = (HomeFragment) home(null).currentFragment;
        // A refresh is started while the first load is still running.
        home.new SwipeRefresh().onRefresh();
        // The condition is 10 categories, not 20, and no dialog still showing. Both loads must
        // close their loaders, and the second load must replace the first page rather than add to
        // it.
        TestSupport.idleUntil(() -> home.categories.size() == 10
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void anAnswerThatIsNotJsonEndsEachTabsLoadingWithItsErrorPanel() {
        // answerNext gives the next call to this endpoint an HTML body. Each tab below has its own
        // endpoint: dashboard, category list, order list and business list.
        server.answerNext("user/api-dashboard.php", 200, "<html><body>Bad gateway</body></html>");
        HomeFragment home = (HomeFragment) home("0").currentFragment;
        TestSupport.idleUntil(() -> shown(home.errorLayout));
        server.answerNext("product/api-list-category.php", 200, "<html><body>Bad gateway</body></html>");
        CategoryFragment category = (CategoryFragment) home("1").currentFragment;
        TestSupport.idleUntil(() -> shown(category.errorLayout));
        // The category tab also hides its progress bar on this failure.
        assertEquals(View.GONE, category.loadingDialog.progressBar.getVisibility());
        server.answerNext("order/api-list-order.php", 200, "<html><body>Bad gateway</body></html>");
        DownloadsFragment downloads = (DownloadsFragment) home("2").currentFragment;
        TestSupport.idleUntil(() -> shown(downloads.errorLayout));
        server.answerNext("user/api-user-business-list.php", 200, "<html><body>Bad gateway</body></html>");
        BusinessFragment business = (BusinessFragment) home("3").currentFragment;
        TestSupport.idleUntil(() -> shown(business.errorLayout));
        // None of the four failed loads leaves a dialog showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void categoryTabSearchesPagesAndStopsAtTheEnd() {
        CategoryFragment category = (CategoryFragment) home("1").currentFragment;
        TestSupport.idleUntil(() -> category.categories.size() == 10);

        // A drag to the end of the list asks for page 2, which adds 2 rows to the 10.
        dragUp(category.recyclerView);
        TestSupport.idleUntil(() -> category.categories.size() == 12);
        assertEquals(2, category.currentPage);

        // Page 3 is past the end: flag 2 leaves the list as it is.
        dragUp(category.recyclerView);
        TestSupport.idleUntil(() -> category.currentPage == 3 && category.loadingDialog.progressBar.getVisibility() == View.GONE);
        // The list keeps its 12 rows and its grid.
        assertEquals(12, category.categories.size());
        assertTrue(shown(category.selectCategoryLayout));

        category.searchInput.setText("Sports");
        // A search replaces the list with the matches from the server; "Sports" gives one row.
        TestSupport.idleUntil(() -> category.categories.size() == 1);
        assertEquals("Sports", category.categories.get(0).name);

        category.searchInput.setText("nothing like this");
        // A query with no match swaps the grid for the no-records panel, and the message repeats
        // the query.
        TestSupport.idleUntil(() -> shown(category.noRecordsLayout));
        assertFalse(shown(category.selectCategoryLayout));
        assertTrue(category.noRecordMessageText.getText().toString().contains("nothing like this"));
    }

    @Test
    public void categoryTabReloadsFromItsFirstPageOnResumeAndKeepsItsRowsOnAnEmptyPage() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("status", "1")).setup();
        CategoryFragment category = (CategoryFragment) controller.get().currentFragment;
        TestSupport.idleUntil(() -> category.categories.size() == 10);
        dragUp(category.recyclerView);
        TestSupport.idleUntil(() -> category.categories.size() == 12);

        // Pausing and resuming reloads from page 1, dropping the 2 rows of page 2.
        controller.pause().resume();
        TestSupport.idleUntil(() -> category.categories.size() == 10
                && category.loadingDialog.progressBar.getVisibility() == View.GONE);

        // The next category page answers flag 1 with an empty array.
        server.answerNext("product/api-list-category.php", 200, "{\"flag\":1,\"message\":\"\",\"category\":[]}");
        // Going back to the top and running the main looper gives the drag the whole list to
        // travel, so it reaches the end again.
        category.recyclerView.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dragUp(category.recyclerView);
        TestSupport.idleUntil(() -> category.currentPage == 2 && category.loadingDialog.progressBar.getVisibility() == View.GONE);
        // An empty page keeps the 10 rows and shows no error panel.
        assertEquals(10, category.categories.size());
        assertTrue(shown(category.selectCategoryLayout));
        assertFalse(shown(category.errorLayout));
    }

    @Test
    public void leavingATabBeforeItsAnswerComesIsSafe() throws Exception {
        // flag 3 is the blocked answer. If it reached a live screen, it would start the logout
        // flow.
        String blocked = "{\"flag\":3,\"message\":\"\",\"logout_title\":\"Account blocked\",\"logout_message\":\"Blocked.\"}";
        // Tabs 0 to 3 are checked in turn; each iteration gets its own server and latch.
        for (String status : new String[]{"0", "1", "2", "3"}) {
            // a server that answers only once the screen has been left
            CountDownLatch left = new CountDownLatch(1);
            // Port 0 asks for any free loopback port.
            HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            slow.setExecutor(Executors.newCachedThreadPool());
            slow.createContext("/", ex -> {
                // The request body is read before the handler blocks on the latch.
                ex.getRequestBody().readAllBytes();
                try {
                    left.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] body = blocked.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            slow.start();
            // The backend property points at the slow server, so the tab's request waits there.
            System.setProperty("wedesign.backend", "http://127.0.0.1:" + slow.getAddress().getPort());
            try {
                // The whole lifecycle runs, through destroy, before any answer is sent.
                Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("status", status))
                        .setup().pause().stop().destroy();
                // The answers are released only after the screen is gone.
                left.countDown();
                // For 1.5 seconds, the main looper is run every 20 ms so that late callbacks land
                // on the destroyed screen. The test passes if none of them throws.
                long end = System.currentTimeMillis() + 1500;
                while (System.currentTimeMillis() < end) {
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            } finally {
                // Stopping in finally frees the port even when an iteration fails.
                slow.stop(0);
            }
        }
    }

    @Test
    public void categoryOpensItsDesignsAndOneIsPicked() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("CategoryID", "1");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The design list sits in the editor's bottom frame.
        ImageFragment designs = (ImageFragment) editor.getSupportFragmentManager().findFragmentById(R.id.flEditorBottom);
        // The first design is opened as soon as the first page of 10 arrives.
        TestSupport.idleUntil(() -> designs.imageItems.size() == 10
                && designs.imageItems.get(0).productId.equals(editor.currentImageId));

        designs.imagesRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        designs.imagesRecycler.layout(0, 0, 480, designs.imagesRecycler.getMeasuredHeight());
        // Tapping row 1 makes the second design the current one.
        designs.imagesRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idleUntil(() -> designs.imageItems.get(1).productId.equals(editor.currentImageId));
    }

    @Test
    public void downloadsTabListsOrdersAndSharesOne() {
        // The expected row count comes from the server's orders for this user.
        int orders = server.orders(WITH_BUSINESS).size();
        HomeActivity activity = home("2");
        DownloadsFragment downloads = (DownloadsFragment) activity.currentFragment;
        TestSupport.idleUntil(() -> downloads.orderList.size() == orders);
        assertTrue(shown(downloads.downloadsLayout));

        tapFirst(downloads.recyclerView);
        Intent open = started(activity, DownloadImageDetailsActivity.class.getName());
        // The details screen is opened with the order's image URL.
        assertEquals(downloads.orderList.get(0).imageUrl, open.getStringExtra("ImageURL"));

        // The details screen is built from the same intent the tab started.
        DownloadImageDetailsActivity details = Robolectric.buildActivity(DownloadImageDetailsActivity.class, open).setup().get();
        assertTrue(shown(details.imageLayout));
        details.shareImageView.performClick();
        TestSupport.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing starts a chooser that wraps a SEND intent with the image as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorverio.wedesign.fileprovider", image.getAuthority());
        // The file provider's Uri must name a non-empty file in the cache's "images" folder, found
        // by its last path segment.
        File shared = new File(new File(app.getCacheDir(), "images"), image.getLastPathSegment());
        assertTrue(shared.length() > 0);
    }

    @Test
    public void businessTabListsBusinessesAndOpensEditAndAdd() {
        List<Map<String, String>> businesses = server.businesses(WITH_BUSINESS);
        HomeActivity activity = home("3");
        BusinessFragment business = (BusinessFragment) activity.currentFragment;
        TestSupport.idleUntil(() -> business.businesses.size() == businesses.size());
        assertTrue(shown(business.contentLayout));

        tapFirst(business.recyclerView);
        // Tapping a business opens the edit screen with that business's id.
        assertEquals(businesses.get(0).get("user_business_id"),
                started(activity, EditBusinessActivity.class.getName()).getStringExtra("BusinessID"));
        activity.findViewById(R.id.ivAddNewBusiness).performClick();
        // The add button marks its start with isFrom "2".
        assertEquals("2", started(activity, AddNewBusinessActivity.class.getName()).getStringExtra("isFrom"));
    }

    @Test
    public void settingsRowsActAndLogOut() {
        // The privacy row opens this stored URL, so it is written before the tab is built.
        new app.fonts.AppPreferences(app).editor.putString("privacy_policy_url", "https://example.com/privacy").commit();
        HomeActivity activity = home("4");
        assertEquals(BiometricLockSettingsActivity.class.getName(), click(activity, R.id.llBiometricLock).getComponent().getClassName());
        Intent howTo = click(activity, R.id.llHowToUse);
        assertEquals(HowToUseActivity.class.getName(), howTo.getComponent().getClassName());
        // Building the how-to screen from the started intent checks that it can start with those
        // extras.
        Robolectric.buildActivity(HowToUseActivity.class, howTo).setup();
        // The share row starts a chooser; the text of its wrapped intent ends with this app's
        // package name.
        Intent share = click(activity, R.id.llShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        assertEquals("market://details?id=" + app.getPackageName(), click(activity, R.id.llRate).getDataString());
        assertEquals("https://example.com/privacy", click(activity, R.id.llPrivacyPolicy).getDataString());
        assertEquals(app.getString(R.string.settings_fragment_view_app_on_browser_text),
                click(activity, R.id.llTryOtherApps).getDataString());
        assertEquals(PremiumDesignActivity.class.getName(), click(activity, R.id.llPremiumDesigns).getComponent().getClassName());
        activity.findViewById(R.id.llAbout).performClick();
        // About starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.llLogout).performClick();
        // Logout asks for confirmation first; the positive button ends the session and opens
        // login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositiveButton).performClick();
        assertEquals(LoginActivity.class.getName(), startedAction(activity).getComponent().getClassName());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    private static Intent click(Activity activity, int row) {
        activity.findViewById(row).performClick();
        // The row must start its activity synchronously, because startedAction does not wait.
        return startedAction(activity);
    }

    @Test
    public void forcedUpdateOpensTheNoticeAndTheStore() {
        // The forced update is set through wedesign.remoteconfig system properties; tearDown
        // clears only force_update_required.
        System.setProperty("wedesign.remoteconfig.force_update_required", "true");
        System.setProperty("wedesign.remoteconfig.force_update_current_version", "99.0");
        System.setProperty("wedesign.remoteconfig.force_update_store_url", "https://example.com/store");
        System.setProperty("wedesign.remoteconfig.force_update_title", "Update <b>needed</b>");
        System.setProperty("wedesign.remoteconfig.force_update_message", "Please update.");
        System.setProperty("wedesign.remoteconfig.is_on_google_play", "true");
        HomeActivity activity = home(null);
        // The home screen finishes at once and hands over to the notice.
        assertTrue(activity.isFinishing());
        Intent notice = started(activity, ForceUpdateRequiredActivity.class.getName());

        ForceUpdateRequiredActivity update = Robolectric.buildActivity(ForceUpdateRequiredActivity.class, notice).setup().get();
        // The title's bold markup is rendered, so the plain text has no tags.
        assertEquals("Update needed", update.titleView.getText().toString());
        assertEquals("Please update.", update.messageView.getText().toString());
        update.actionButton.performClick();
        // The action button opens the store URL with ACTION_VIEW.
        Intent store = startedAction(update);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://example.com/store", store.getDataString());
    }

    @Test
    public void updateLinkThatNoAppOpensSaysSo() {
        // With checkActivities on, starting an intent that nothing resolves throws instead of
        // being recorded.
        shadowOf(app).checkActivities(true);
        Intent notice = new Intent(app, ForceUpdateRequiredActivity.class).putExtra("updateUrl", "market://details?id=" + app.getPackageName())
                .putExtra("isOnGooglePlay", true);
        ForceUpdateRequiredActivity update = Robolectric.buildActivity(ForceUpdateRequiredActivity.class, notice).setup().get();
        update.actionButton.performClick();
        // When no app opens the store link, the button shows this toast.
        assertEquals(app.getString(R.string.no_apps_found_to_handle_event), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAndReviewRunWithoutPlay() {
        // The usage count is stored before the screen is built.
        app.getSharedPreferences("at_we_design_app_usage_count_manager", 0).edit().putInt("appUsedCount", 5).commit();
        HomeActivity activity = home(null);
        // The update manager is ready once it is set, and the screen must not finish, because no
        // forced update is configured.
        TestSupport.idleUntil(() -> activity.updateManager != null);
        assertFalse(activity.isFinishing());

        // A fake state that reports DOWNLOADED stands for a finished background download.
        activity.updateListener.onStateUpdate(new InstallState() {
            @Override public int installStatus() { return InstallStatus.DOWNLOADED; }
            @Override public long bytesDownloaded() { return 0; }
            @Override public long totalBytesToDownload() { return 0; }
            @Override public int installErrorCode() { return 0; }
            @Override public String packageName() { return app.getPackageName(); }
        });
        // The completed download shows a snackbar with a restart action.
        TestSupport.idleUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        TextView restart = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(app.getString(R.string.in_app_update_completed_action_text), restart.getText().toString());
        restart.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping restart leaves the home screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        HomeActivity activity = home(null);
        // The first back press only warns; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineHomeShowsTheNoInternetPanelAndRetryReopensHome() {
        TestSupport.setOnline(false);
        HomeActivity activity = home(null);
        HomeFragment home = (HomeFragment) activity.currentFragment;
        // Offline, the home tab shows the no-internet panel in place of its content.
        assertTrue(shown(home.noInternetLayout));
        assertFalse(shown(home.homeLayout));

        TestSupport.setOnline(true);
        activity.findViewById(R.id.btnRetry).performClick();
        // Retry starts a fresh HomeActivity on tab "0" and finishes this one.
        Intent again = started(activity, HomeActivity.class.getName());
        assertEquals("0", again.getStringExtra("status"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockedUserIsLoggedOutFromEachTabWithTheServerNotice() {
        for (String status : new String[]{"0", "2", "3"}) {
            // Logging in again on each pass is needed, because each pass ends with the session
            // cleared.
            logIn(BLOCKED);
            HomeActivity activity = home(status);
            Intent notice = started(activity, LogoutActivity.class.getName());
            // Title and message come from the server's blocked answer, and the image URL ends in
            // blocked.png.
            assertEquals("Account blocked", notice.getStringExtra("Title"));
            assertEquals("This account has been blocked. Please contact support.", notice.getStringExtra("Message"));
            assertTrue(notice.getStringExtra("ImageURL").endsWith("blocked.png"));
            // The blocked answer also clears the stored session.
            TestSupport.idleUntil(() -> !new SessionManager(app).isLoggedIn());
        }
    }
}
