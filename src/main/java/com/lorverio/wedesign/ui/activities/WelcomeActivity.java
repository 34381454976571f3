/*
 * First-run and returning-user entry screen. On a later launch it routes the user to login, the
 * biometric check or home, depending on the session and the stored auth method. Otherwise it shows
 * a seven-page ViewPager with a row of dot indicators. showDots rebuilds the dots for the selected
 * page, and pageChangeListener swaps the skip text for the finish button on the last page. Both
 * the skip text and the finish button clear the first-launch flag and route by login state alone.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import core.AppPreferences;
import app.fonts.BaseActivity;
import app.fonts.SessionManager;
import prefs.AuthPreferences;

public class WelcomeActivity extends BaseActivity {

    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * Rebuilt on each call to showDots. It always has one dot per entry in slideLayouts.
     */
    public TextView[] dots;
    public Button finishButton;
    /**
     * The order of this array is the page order. Its length sets the adapter count, the number of
     * dots, and which page counts as last.
     */
    public int[] slideLayouts;
    public TextView skipText;
    public AppPreferences prefs;
    public SessionManager sessionManager;
    public AuthPreferences authPreferences;
    public AtClass atUtils;

    private static final int INITIAL_PAGE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        atUtils = new AtClass ();
        authPreferences = new AuthPreferences (this);
        sessionManager = new SessionManager (this);
        prefs = new AppPreferences (this);

        // returning user: route by login state and lock settings
        if (!prefs.preferences.getBoolean ("IsFirstTimeLaunch", true)) {
            prefs.setFirstTimeLaunch (false);
            if (sessionManager.isLoggedIn ()) {
                Intent homeIntent;
                // AtClass.matches is applied to the stored method name and to getAuthMethod. Only
                // when both calls return true is the auth method used to choose the next screen.
                // Otherwise the user goes straight to home.
                if (atUtils.matches (WelcomeActivity.this, authPreferences.preferences.getString ("at_we_design_app_auth_security_settings_pref_method_name", ""), "")
                        && atUtils.matches (WelcomeActivity.this, authPreferences.getAuthMethod (), "")) {
                    // Method "1" opens the biometric check. Any value other than "0", "1" or "2"
                    // opens home. For "0" and "2", no activity starts here and the welcome pager
                    // is built.
                    if (!authPreferences.getAuthMethod ().equals ("0")) {
                        if (authPreferences.getAuthMethod ().equals ("1")) {
                            startActivity (new Intent (WelcomeActivity.this, CheckBiometricsLockActivity.class));
                            finish ();
                        } else if (!authPreferences.getAuthMethod ().equals ("2")) {
                            homeIntent = new Intent (WelcomeActivity.this, HomeActivity.class);
                            startActivity (homeIntent);
                            finish ();
                        }
                    }
                } else {
                    homeIntent = new Intent (WelcomeActivity.this, HomeActivity.class);
                    startActivity (homeIntent);
                    finish ();
                }
            } else {
                startActivity (new Intent (WelcomeActivity.this, LoginActivity.class));
                finish ();
            }

        }

        // onCreate has no return after the routing above, so this setup runs on every launch, even
        // after finish() has been called.
        setContentView (R.layout.activity_welcome);
        viewPager = findViewById (R.id.view_pager);
        dotsLayout = findViewById (R.id.layoutDots);
        skipText = findViewById (R.id.tvSkipWelcome);
        finishButton = findViewById (R.id.btnFinishWelcome);

        slideLayouts = new int[]{
                R.layout.welcome_slide_one,
                R.layout.welcome_slide_two,
                R.layout.welcome_slide_three,
                R.layout.welcome_slide_four,
                R.layout.welcome_slide_five,
                R.layout.welcome_slide_six,
                R.layout.welcome_slide_seven
        };

        //bottom dots
        showDots (INITIAL_PAGE);

        WelcomePagerAdapter myViewPagerAdapter = new WelcomePagerAdapter ();
        viewPager.setAdapter (myViewPagerAdapter);
        viewPager.addOnPageChangeListener (pageChangeListener);

        finishButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                prefs.setFirstTimeLaunch (false);
                if (sessionManager.isLoggedIn ()) {
                    startActivity (new Intent (WelcomeActivity.this, CheckBiometricsLockActivity.class));
                    finish ();
                } else {
                    startActivity (new Intent (WelcomeActivity.this, LoginActivity.class));
                    finish ();
                }
            }
        });

        skipText.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                prefs.setFirstTimeLaunch (false);
                if (sessionManager.isLoggedIn ()) {
                    startActivity (new Intent (WelcomeActivity.this, CheckBiometricsLockActivity.class));
                    finish ();
                } else {
                    startActivity (new Intent (WelcomeActivity.this, LoginActivity.class));
                    finish ();
                }
            }
        });

    }

    public final void showDots(int currentPage) {

        // colorsActive and colorsInactive are indexed by the current page. Each array needs at
        // least as many entries as slideLayouts, or a higher page throws
        // ArrayIndexOutOfBoundsException. All inactive dots take that page's inactive color, so
        // the dot color set changes per page.
        dots = new TextView[slideLayouts.length];
        int[] colorsActive = getResources ().getIntArray (R.array.array_dot_active);
        int[] colorsInactive = getResources ().getIntArray (R.array.array_dot_inactive);
        dotsLayout.removeAllViews ();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView (this);
            // Html.fromHtml turns the numeric entity into a bullet character, one per page.
            dots[i].setText (Html.fromHtml ("&#8226;"));
            dots[i].setTextSize (35);
            dots[i].setTextColor (colorsInactive[currentPage]);
            dotsLayout.addView (dots[i]);
        }
        // The guard protects against an empty slide list, where dots[currentPage] would be out of
        // bounds.
        if (dots.length > 0)
            dots[currentPage].setTextColor (colorsActive[currentPage]);
    }

    //  viewpager change listener
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener () {

        @Override
        public void onPageSelected(int position) {
            showDots (position);

            // show the finish button only on the last slide
            if (position == slideLayouts.length - 1) {
                finishButton.setVisibility (View.VISIBLE);
                skipText.setVisibility (View.GONE);
            } else {
                finishButton.setVisibility (View.GONE);
                skipText.setVisibility (View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //  View pager adapter
    public class WelcomePagerAdapter extends PagerAdapter {

        public WelcomePagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            // Each page is inflated fresh from its layout ID and added to the container.
            // destroyItem removes it again, so the pager's off-screen page limit controls how many
            // stay inflated.
            View view = layoutInflater.inflate (slideLayouts[position], container, false);
            container.addView (view);
            return view;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // instantiateItem returns the page View itself, so identity comparison is enough to
            // match a key to its view.
            return v == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView (view);
        }
    }
}
