/*
 * Tests login by mobile number and OTP against a local BackendServer from TestSupport.backend().
 * The server records the OTP it issues for each number, so a test can type the right code or a
 * wrong one. Each test builds the login or OTP screen with Robolectric, acts on its views, and
 * waits through TestSupport.idleUntil for a toast, a view state or a started intent, because the
 * screens react to server replies only as the main looper runs. The started helper waits for an
 * intent to a given activity and consumes it, so the next screen is built from the very intent the
 * app produced. Failure paths point the app elsewhere through the wedesign.backend system
 * property, and session state is read back through SessionManager.
 */
package com.lorverio.wedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lorverio.wedesign.ui.activities.AddNewBusinessActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.LoginActivity;
import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;
import com.lorverio.wedesign.ui.activities.SuccessMessageActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import app.fonts.SessionManager;
import backend.BackendServer;

/** Log in by mobile number and OTP, resend, SMS auto-fill and the blocked-account notice (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A number whose correct OTP leads home, the path for a user who already has a business.
     */
    private static final String WITH_BUSINESS = "9876543210";
    /**
     * A number the backend answers with a blocked-account notice instead of an OTP screen.
     */
    private static final String BLOCKED = "9999999999";

    private BackendServer server;

    @Before
    public void setUp() {
        // A backend is obtained before each test; tests read its issued OTPs and user ids.
        server = TestSupport.backend();
    }

    /**
     * Peeks without removing, so the wait continues until the head of the started queue targets
     * the given class, and only then is it consumed. If a start to another class sits at the head,
     * the condition stays false.
     */
    private static Intent started(Activity from, Class<?> target) {
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(target.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static LoginActivity submitLogin(String mobile) {
        // setupActivity brings the screen to resumed before the number is typed. The click is made
        // and the method returns without waiting for any reply.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.mobileInput.setText(mobile);
        login.findViewById(R.id.btnLoginWithOtp).performClick();
        return login;
    }

    /** Logs in through the login screen and opens the OTP screen it asks for. */
    private static LoginOtpVerificationActivity otpScreen(String mobile) {
        Intent intent = started(submitLogin(mobile), LoginOtpVerificationActivity.class);
        return Robolectric.buildActivity(LoginOtpVerificationActivity.class, intent).setup().get();
    }

    /**
     * The code must have at least six characters, or substring throws. Each box gets one
     * character; typing into a box can move focus to the next, as
     * otpNeedsAllSixDigitsAndMovesFocus checks.
     */
    private static void type(LoginOtpVerificationActivity otp, String code) {
        otp.digit1.setText(code.substring(0, 1));
        otp.digit2.setText(code.substring(1, 2));
        otp.digit3.setText(code.substring(2, 3));
        otp.digit4.setText(code.substring(3, 4));
        otp.digit5.setText(code.substring(4, 5));
        otp.digit6.setText(code.substring(5, 6));
    }

    private static String boxes(LoginOtpVerificationActivity otp) {
        // The leading "" makes this string concatenation of the six CharSequences; six empty boxes
        // give "".
        return "" + otp.digit1.getText() + otp.digit2.getText() + otp.digit3.getText()
                + otp.digit4.getText() + otp.digit5.getText() + otp.digit6.getText();
    }

    private static void toastSays(String text) {
        // Only the latest toast is checked, so an earlier matching toast that a later one replaced
        // does not count.
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginOpensOtpScreenWithTheNumber() {
        LoginActivity login = submitLogin(WITH_BUSINESS);
        Intent intent = started(login, LoginOtpVerificationActivity.class);
        assertEquals(WITH_BUSINESS, intent.getStringExtra("MobileNumber"));
        assertTrue(login.isFinishing());
        LoginOtpVerificationActivity otp = Robolectric.buildActivity(LoginOtpVerificationActivity.class, intent).setup().get();
        assertEquals("+91 " + WITH_BUSINESS, ((TextView) otp.findViewById(R.id.tvMobileNumber)).getText().toString());
        // The server issued a six-digit code for this number when login was submitted.
        assertTrue(server.lastOtp(WITH_BUSINESS).matches("\\d{6}"));
    }

    @Test
    public void wrongOtpShowsServerMessageAndClearsBoxes() {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        String right = server.lastOtp(WITH_BUSINESS);
        // Picks a code that cannot equal the real one.
        type(otp, right.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnVerifyOTP).performClick();
        toastSays("The OTP is wrong. Try again.");
        // A wrong code empties all six boxes and leaves the user on the OTP screen without a
        // session.
        assertEquals("", boxes(otp));
        assertFalse(otp.isFinishing());
        assertFalse(new SessionManager(otp).isLoggedIn());
    }

    @Test
    public void rightOtpForUserWithBusinessStoresSessionAndGoesHome() {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        type(otp, server.lastOtp(WITH_BUSINESS));
        otp.findViewById(R.id.btnVerifyOTP).performClick();
        Intent success = started(otp, SuccessMessageActivity.class);
        SessionManager session = new SessionManager(otp);
        assertTrue(session.isLoggedIn());
        // The session holds the user id the server assigned and the mobile number that logged in.
        assertEquals(server.userId(WITH_BUSINESS), session.getUserId());
        assertEquals(WITH_BUSINESS, session.getUserMobileNumber());

        SuccessMessageActivity screen = Robolectric.buildActivity(SuccessMessageActivity.class, success).setup().get();
        assertEquals("Logged in.", ((TextView) screen.findViewById(R.id.tvSuccessMessage)).getText().toString());
        // 1.5 s of looper time lets the success screen move on to Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent home = started(screen, HomeActivity.class);
        // The Home intent carries FLAG_ACTIVITY_CLEAR_TASK, so the login screens are dropped from
        // the task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void rightOtpForNewUserOpensBusinessRegistration() {
        // A number the test backend does not know yet, so verification leads to business
        // registration instead of Home.
        String mobile = "9000012345";
        LoginOtpVerificationActivity otp = otpScreen(mobile);
        type(otp, server.lastOtp(mobile));
        otp.findViewById(R.id.btnVerifyOTP).performClick();
        Intent intent = started(otp, AddNewBusinessActivity.class);
        assertEquals(server.userId(mobile), intent.getStringExtra("UserID"));
        assertEquals(mobile, intent.getStringExtra("UserMobile"));
        // The registration screen is told it comes from login ("1"), and the session is not stored
        // at this point.
        assertEquals("1", intent.getStringExtra("isFrom"));
        assertFalse(new SessionManager(otp).isLoggedIn());
    }

    @Test
    public void resendAfterTimerSendsNewOtpAndRestartsTimer() {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        View resend = otp.findViewById(R.id.llResendOtp);
        assertEquals(View.GONE, resend.getVisibility());
        // 61 s of looper time lets the resend countdown run out, so the resend link replaces the
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, resend.getVisibility());

        String first = server.lastOtp(WITH_BUSINESS);
        otp.findViewById(R.id.tvResendOTP).performClick();
        // Resending shows a toast with the number, hides the link again and restarts the timer.
        toastSays("OTP sent to " + WITH_BUSINESS + ".");
        assertEquals(View.GONE, resend.getVisibility());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.llResendOtpTimer).getVisibility());
        assertNotEquals(first, server.lastOtp(WITH_BUSINESS));
    }

    @Test
    public void smsRetrievedBroadcastFillsBoxesAndVerifies() {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        String code = server.lastOtp(WITH_BUSINESS);
        // The message puts the code right after a colon, followed by a newline and trailing text.
        // The screen is expected to pick the six digits from there, fill the boxes and verify
        // without a click.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your We Design OTP is:" + code + "\nFA+9qCX9VSu");
        // Sent with the retriever's send permission, the way the retrieved-SMS broadcast is
        // delivered to the screen's receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(sms, SmsRetriever.SEND_PERMISSION);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, boxes(otp));
        started(otp, SuccessMessageActivity.class);
        assertTrue(new SessionManager(otp).isLoggedIn());
        // After a successful fill, the screen drops its receiver reference.
        assertNull(otp.smsReceiver);
    }

    @Test
    public void blockedUserSeesServerNoticeThenLogin() {
        Intent intent = started(submitLogin(BLOCKED), LogoutActivity.class);
        assertEquals(server.baseUrl() + "/images/blocked.png", intent.getStringExtra("ImageURL"));
        LogoutActivity notice = Robolectric.buildActivity(LogoutActivity.class, intent).setup().get();
        assertEquals("Account blocked", ((TextView) notice.findViewById(R.id.tvLogoutTitle)).getText().toString());
        assertEquals("This account has been blocked. Please contact support.",
                ((TextView) notice.findViewById(R.id.tvLogoutMessage)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        started(notice, LoginActivity.class);
    }

    @Test
    public void serverLogoutClearsSessionWhateverTheAnswer() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The editor is written directly to fake a logged-in session with a known user id. Each of
        // the three logouts must clear IS_LOGIN: after a normal answer, with no server reachable,
        // and after a non-JSON answer.
        session.editor.putBoolean("IS_LOGIN", true).putString("user_id", server.userId(WITH_BUSINESS)).commit();
        session.logout();
        TestSupport.idleUntil(() -> !session.isLoggedIn());

        session.editor.putBoolean("IS_LOGIN", true).commit();
        // Port 1 on loopback gives a request that fails to connect.
        System.setProperty("wedesign.backend", "http://127.0.0.1:1");
        session.logout();
        TestSupport.idleUntil(() -> !session.isLoggedIn());

        session.editor.putBoolean("IS_LOGIN", true).commit();
        System.setProperty("wedesign.backend", server.baseUrl());
        // Only the next request to the logout path gets this HTML body with status 200.
        server.answerNext("user/api-logout.php", 200, "<html><body>Bad gateway</body></html>");
        session.logout();
        TestSupport.idleUntil(() -> !session.isLoggedIn());
    }

    @Test
    public void anSmsWithoutAColonOrAFullCodeFillsNothing() {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        // The first text has no colon and the second has only three digits after it. Neither fills
        // the boxes, and the receiver stays registered for a later message.
        for (String text : new String[]{"Your We Design OTP is 654321", "Your We Design OTP is:123"}) {
            Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text);
            RuntimeEnvironment.getApplication().sendBroadcast(sms, SmsRetriever.SEND_PERMISSION);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", boxes(otp));
            assertNotNull(otp.smsReceiver);
        }
    }

    @Test
    public void loginRejectsEmptyAndShortNumbers() {
        LoginActivity login = submitLogin("");
        TextView error = login.findViewById(R.id.tvLoginValidationError);
        assertEquals(login.getString(R.string.login_mobile_empty_validation_error_text), error.getText().toString());
        // Five digits are too few, so a different error text replaces the empty-number one.
        login.mobileInput.setText("98765");
        login.findViewById(R.id.btnLoginWithOtp).performClick();
        assertEquals(login.getString(R.string.login_mobile_invalid_error_text), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Draining the looper first makes sure no delayed start is missed before checking that
        // none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void otpNeedsAllSixDigitsAndMovesFocus() {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        otp.digit1.setText("1");
        assertTrue(otp.digit2.hasFocus());
        otp.findViewById(R.id.btnVerifyOTP).performClick();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.tvAllFieldsAreRequired).getVisibility());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Going offline after setup shows the network check happens at click time; no request is
        // sent and a toast explains why.
        TestSupport.setOnline(false);
        login.mobileInput.setText(WITH_BUSINESS);
        login.findViewById(R.id.btnLoginWithOtp).performClick();
        assertEquals(login.getString(R.string.common_no_internet), ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(true);
        // Online while the OTP screen is reached, then offline before verifying, so the verify
        // step is checked on its own.
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        TestSupport.setOnline(false);
        type(otp, server.lastOtp(WITH_BUSINESS));
        otp.findViewById(R.id.btnVerifyOTP).performClick();
        assertEquals(otp.getString(R.string.common_no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void verifyAnsweredWithoutJsonHidesTheLoaderAndSaysSo() {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        // Replaces only the next verify reply. A 200 answer that is not JSON must hide the loading
        // dialog and toast a generic error.
        server.answerNext("user/api-verify-otp.php", 200, "<html>Service unavailable</html>");
        type(otp, server.lastOtp(WITH_BUSINESS));
        otp.findViewById(R.id.btnVerifyOTP).performClick();
        toastSays(otp.getString(R.string.common_something_went_wrong));
        assertFalse(((Dialog) otp.loadingDialog.dialog).isShowing());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void serverErrorShowsErrorViews() throws Exception {
        LoginOtpVerificationActivity otp = otpScreen(WITH_BUSINESS);
        String code = server.lastOtp(WITH_BUSINESS);
        // Port 0 lets the system pick a free loopback port; the real port is read back when the
        // property is set.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", ex -> {
            // The request body is read before answering. A response length of 0 makes the JDK
            // server send the body chunked, and close ends the exchange.
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(500, 0);
            ex.getResponseBody().write("error".getBytes());
            ex.close();
        });
        broken.start();
        try {
            System.setProperty("wedesign.backend", "http://127.0.0.1:" + broken.getAddress().getPort());
            type(otp, code);
            otp.findViewById(R.id.btnVerifyOTP).performClick();
            // With the throwaway server answering 500, verification toasts the server-error text
            // and stays on the screen.
            toastSays(otp.getString(R.string.common_volley_server_error));
            assertFalse(otp.isFinishing());

            LoginActivity login = submitLogin(WITH_BUSINESS);
            // The same 500 at login swaps the login layout for the no-connection layout.
            TestSupport.idleUntil(() -> login.findViewById(R.id.llNoInternetConnection).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, login.findViewById(R.id.llLogin).getVisibility());
        } finally {
            // Stops at once, without waiting for open exchanges, whether or not the assertions
            // passed.
            broken.stop(0);
        }
    }
}
