/*
 * Splash screen that counts app launches, pulses the logo and moves on once the device is online
 * and a token check passes. onResume starts an endless fade and calls checkConnectivity. That
 * method either shows the no-internet layout or calls proceedAfterDelay, which re-checks the token
 * every 3 seconds until it passes and then posts SplashDelayRunnable. Tapping retry runs
 * checkConnectivity again.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import app.fonts.BaseActivity;
import app.ui.helpers.SplashDelayRunnable;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    public ImageView logoImage;
    public LinearLayout noInternetLayout;
    public AtClass appUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences pref = getSharedPreferences("at_we_design_app_usage_count_manager", Context.MODE_PRIVATE);
        // The stored count starts at 0, so the first launch saves 1 and each later onCreate adds
        // one.
        int appUsedCount = pref.getInt("appUsedCount", 0) + 1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("appUsedCount", appUsedCount);
        Log.d("AppUsedCount", "Val " + appUsedCount);
        // apply() writes to disk in the background, so the splash screen is not held up by the
        // write.
        editor.apply();
        appUtils = new AtClass();
        // Open the app's preference editors
        new AtClass();
        getSharedPreferences("at_we_design_editor_pref", Context.MODE_PRIVATE).edit();
        getSharedPreferences("at_we_design_editor_footer_pref", Context.MODE_PRIVATE).edit();
        new AtClass();
        getSharedPreferences("at_we_design_user_business_pref", Context.MODE_PRIVATE).edit();
        new AtClass();
        getSharedPreferences("at_we_design_settings_pref", Context.MODE_PRIVATE).edit();
        getSharedPreferences("at_we_design_image_editor_type_pref", Context.MODE_PRIVATE).edit();
        new AtClass();
        getSharedPreferences("at_we_design_app_auth_security_settings_pref", Context.MODE_PRIVATE).edit();
        getSharedPreferences("at_we_design_user_pref", Context.MODE_PRIVATE).edit();
        TextView tvRetryButton = findViewById(R.id.tvRetry);
        tvRetryButton.setOnClickListener(this);
        noInternetLayout = findViewById(R.id.llNoInternetConnectionSplash);
        logoImage = findViewById(R.id.ivLogo);


    }

    public final void proceedAfterDelay() {
        // While checkToken returns false, this method reschedules itself every 3000 ms with no
        // limit on attempts. Only a passing check posts SplashDelayRunnable.
        if (appUtils.checkToken(SplashActivity.this, appUtils.getDeviceToken(SplashActivity.this), "")) {
            new Handler().postDelayed(new SplashDelayRunnable(SplashActivity.this), 3000L);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    proceedAfterDelay();
                }
            }, 3000L);
        }
    }

    @Override
    public void onResume() {
        // The logo fades from 20% to full opacity over 2500 ms after a 200 ms offset, then
        // reverses, repeating forever.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1f);
        alphaAnimation.setDuration(2500);
        alphaAnimation.setStartOffset(200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        logoImage.startAnimation(alphaAnimation);
        // Each resume repeats the connectivity check, so coming back online while away lets the
        // flow continue.
        checkConnectivity();

        super.onResume();
    }

    public final void checkConnectivity() {
        if (!appUtils.isOnline(SplashActivity.this)) {
            noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }
        noInternetLayout.setVisibility(View.GONE);
        proceedAfterDelay();

    }

    @Override
    public void onClick(View v) {
        // Only the retry text is registered with this listener, so any other click does nothing.
        if (v.getId() == R.id.tvRetry) {
            checkConnectivity();
        }
    }
}
