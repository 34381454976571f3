/*
 * Drives the app's start screens under Robolectric: SplashActivity hands off to WelcomeActivity
 * once the main looper is advanced, and finishing or skipping the welcome slides leads to
 * LoginActivity. A separate test covers the offline splash and its retry. The @Before method runs
 * ahead of each test and gives the device an internet-capable network, so the offline test
 * switches the network off itself. firstTimeLaunch() reads the app's shared preferences directly,
 * which lets the tests check that leaving the slides clears the first-launch flag.
 */
package com.lorverio.wedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorverio.wedesign.ui.activities.LoginActivity;
import com.lorverio.wedesign.ui.activities.SplashActivity;
import com.lorverio.wedesign.ui.activities.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: Splash, the welcome slides on the first launch, then Login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void online() {
        TestSupport.setOnline(true);
    }

    @Test
    public void firstLaunchShowsTheSlidesThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.noInternetLayout.getVisibility());
        Intent welcome = waitForStart();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity slides = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        assertFalse(slides.isFinishing());
        assertEquals(View.GONE, slides.finishButton.getVisibility());
        // Jumping to the last index (length - 1) reveals the finish button and hides the skip
        // text; with three slides this is item 2.
        slides.viewPager.setCurrentItem(slides.slideLayouts.length - 1);
        assertEquals(View.VISIBLE, slides.finishButton.getVisibility());
        assertEquals(View.GONE, slides.skipText.getVisibility());
        slides.finishButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
        // Finishing the slides stored false under IsFirstTimeLaunch, so the WelcomeActivity built
        // below without an intent finishes at once and goes straight to Login.
        assertFalse(firstTimeLaunch());

        // The next launch skips the slides.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipGoesToLogin() {
        WelcomeActivity slides = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(firstTimeLaunch());
        slides.skipText.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
        assertFalse(firstTimeLaunch());
    }

    @Test
    public void offlineSplashShowsRetry() {
        TestSupport.setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.noInternetLayout.getVisibility());
        // Four seconds is longer than the three that waitForStart idles, so no started activity
        // here means the offline splash is holding, not just slow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());

        TestSupport.setOnline(true);
        // The network is switched back on before the retry click so that the retry finds a
        // connection; the retry view is looked up by its id rather than through a field.
        splash.findViewById(R.id.tvRetry).performClick();
        assertEquals(View.GONE, splash.noInternetLayout.getVisibility());
        assertEquals(WelcomeActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    private static boolean firstTimeLaunch() {
        // A missing key reads as true, so a fresh install with nothing stored counts as a first
        // launch.
        return RuntimeEnvironment.getApplication().getSharedPreferences("at_we_design_app_intro_pref", Context.MODE_PRIVATE)
                .getBoolean("IsFirstTimeLaunch", true);
    }

    /** Lets the splash timers run (3 s on the clock, then the app's own 3 s sleep). */
    private static Intent waitForStart() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
