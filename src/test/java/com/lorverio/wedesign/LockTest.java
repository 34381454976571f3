/*
 * Tests the biometric lock screen, its settings screen and the paper onboarding screen by building
 * activities with Robolectric and acting on them. Each test drives ShadowBiometricPrompt to
 * succeed, fail or report errors, then checks view visibility, started intents and stored
 * preference values. Asynchronous effects are awaited by moving the main looper, either by a fixed
 * span or until a condition holds through TestSupport.idleUntil. State lives in shared preferences
 * written through LockoutPrefs, AppPreferences and AuthPreferences, and tests read it back after
 * acting on a screen.
 */
package com.lorverio.wedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.biometric.BiometricPrompt;

import com.lorverio.wedesign.ui.activities.BiometricLockSettingsActivity;
import com.lorverio.wedesign.ui.activities.CheckBiometricsLockActivity;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.lorverio.wedesign.ui.activities.LoginActivity;
import com.lorverio.wedesign.ui.activities.PaperOnBoardingActivity;
import com.lorverio.wedesign.ui.activities.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.prefs.LockoutPrefs;
import core.AppPreferences;
import prefs.AuthPreferences;

/** The biometric lock screen, its setting and the paper onboarding screen (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with the device online.
        app = RuntimeEnvironment.getApplication();
        TestSupport.setOnline(true);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs everything that falls due in
        // that span. This is how the countdowns are moved forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The countdown shows whole seconds left, rounded down: a frame drawn between the timer's start and its
     * first tick takes a few milliseconds off, so the label may read one second less.
     */
    private static void assertSecondsLeft(int seconds, CheckBiometricsLockActivity lock) {
        String label = lock.lockoutErrorLabel.getText().toString();
        String prefix = "Too many attempts. Try again in ";
        // For 30 this accepts "… 30 secs" or "… 29 secs". The actual label is the failure message,
        // so a mismatch shows the text on screen.
        assertTrue(label, label.equals(prefix + seconds + " secs") || label.equals(prefix + (seconds - 1) + " secs"));
    }

    /** The device's prompt is up: the lock screen asked for it on its own. */
    private static void awaitPrompt() {
        TestSupport.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
    }

    /**
     * Builds and sets up a fresh instance of screen, then returns the class name of the first
     * activity it started. It throws NullPointerException if the screen started nothing.
     */
    private String startedFrom(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void unlockOpensHome() {
        CheckBiometricsLockActivity lock = Robolectric.buildActivity(CheckBiometricsLockActivity.class).setup().get();
        assertEquals(View.VISIBLE, lock.authenticateLayout.getVisibility());
        // Nothing is clicked here: the test relies on the screen raising the prompt by itself
        // after setup.
        awaitPrompt();

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        TestSupport.idleUntil(() -> lock.successLayout.getVisibility() == View.VISIBLE);
        assertTrue(lock.biometricCheckView.checked);
        // Gives the screen's delayed move on to Home time to run before the started intent is
        // read.
        idle(600);

        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void failedAndLockedOutAttempts() {
        ActivityController<CheckBiometricsLockActivity> controller =
                Robolectric.buildActivity(CheckBiometricsLockActivity.class).setup();
        CheckBiometricsLockActivity lock = controller.get();
        awaitPrompt();

        // a finger that doesn't match, then an error the screen only reports: the user stays and may retry
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // A timeout error leads only to a toast. No screen is started and the authenticate layout
        // stays up.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_TIMEOUT, "Timed out");
        TestSupport.idleUntil(() -> "Timed out".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertEquals(View.VISIBLE, lock.authenticateLayout.getVisibility());

        // the device locks biometrics out: a 30 s countdown that survives leaving the screen
        lock.findViewById(R.id.btnAuthenticateBiometrics).performClick();
        awaitPrompt();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts");
        TestSupport.idleUntil(() -> lock.lockoutErrorLayout.getVisibility() == View.VISIBLE);
        assertFalse(lock.authenticateLayout.getVisibility() == View.VISIBLE);
        assertSecondsLeft(30, lock);
        // Ten seconds of looper time, then pause and resume, check that the countdown survives
        // leaving the screen: 30 − 10 leaves 20 (or 19) secs.
        idle(10000);
        controller.pause();
        controller.resume();
        assertEquals(View.VISIBLE, lock.lockoutErrorLayout.getVisibility());
        assertSecondsLeft(20, lock);
        // The attempt count is stored as a string; one lockout so far gives "1".
        assertEquals("1", new LockoutPrefs(app).getAttemptCount());

        // Another 21 s brings the total to 31 s, past the 30 s lockout. The screen returns to the
        // authenticate state and the stored timer flag reads "0".
        idle(21000);
        assertEquals(View.VISIBLE, lock.biometricsLayout.getVisibility());
        assertEquals(View.VISIBLE, lock.authenticateLayout.getVisibility());
        assertEquals("0", new LockoutPrefs(app).getTimerEnabled());

        // the tenth lockout marks the user as blocked
        new LockoutPrefs(app).setAttemptCount("9");
        awaitPrompt();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts");
        TestSupport.idleUntil(() -> lock.blockedUserLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lock.lockoutErrorLayout.getVisibility());
        assertEquals("10", new LockoutPrefs(app).getAttemptCount());
    }

    @Test
    public void lockSettingDecidesWhereTheNextStartGoes() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // A secure keyguard is what lets the setting turn on; the last part of the test shows what
        // happens without it.
        shadowOf(keyguard).setIsDeviceSecure(true);
        // Marks the launch as not the first and the user as logged in. In this state the test
        // expects Welcome's next start to follow the lock setting.
        new AppPreferences(app).setFirstTimeLaunch(false);
        app.getSharedPreferences("at_we_design_user_pref", Context.MODE_PRIVATE).edit().putBoolean("IS_LOGIN", true).commit();
        BiometricLockSettingsActivity settings = Robolectric.buildActivity(BiometricLockSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.notSelectedStatus.getVisibility());

        // Tapping the "off" status turns the lock on, stores method id "1", and sends the next
        // Welcome start to the lock screen.
        settings.notSelectedStatus.performClick();
        assertEquals(View.VISIBLE, settings.selectedStatus.getVisibility());
        assertEquals("1", new AuthPreferences(app).getMethodId());
        assertEquals(CheckBiometricsLockActivity.class.getName(), startedFrom(WelcomeActivity.class));

        // Turning the setting off clears the method id, and Welcome then goes straight to Home.
        settings.selectedOption.performClick();
        assertEquals(View.VISIBLE, settings.notSelectedOption.getVisibility());
        assertEquals("", new AuthPreferences(app).getMethodId());
        assertEquals(HomeActivity.class.getName(), startedFrom(WelcomeActivity.class));

        // without a screen lock on the device the setting can't be turned on
        shadowOf(keyguard).setIsDeviceSecure(false);
        settings.notSelectedOption.performClick();
        assertEquals("", new AuthPreferences(app).getMethodId());
        assertEquals(app.getString(R.string.common_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onboardingFinishAndSkipOpenLogin() {
        // Runs the same check for both buttons. The first-time flag is set to true before each
        // pass, so the second pass does not start from the first pass's result.
        for (int button : new int[]{R.id.btnFinish, R.id.tvSkip}) {
            new AppPreferences(app).setFirstTimeLaunch(true);
            PaperOnBoardingActivity onboarding = Robolectric.buildActivity(PaperOnBoardingActivity.class).setup().get();
            onboarding.findViewById(button).performClick();
            Intent next = shadowOf(onboarding).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The default is true, so a missing key would fail this assertion; only a stored false
            // passes.
            assertFalse(new AppPreferences(app).preferences.getBoolean("IsFirstTimeLaunch", true));
        }
    }
}
