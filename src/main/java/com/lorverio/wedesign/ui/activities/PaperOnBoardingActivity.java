/*
 * Shows a three-page onboarding once and then hands off to the login screen. onCreate and onResume
 * both read "IsFirstTimeLaunch", which defaults to true, and call completeOnboarding when it is
 * false. completeOnboarding saves false and opens LoginActivity, and both the Skip text and the
 * Finish button call it. onCreate builds three white-background pages for the
 * PaperOnboardingEngine and one bullet text view per page for the dots row, coloring the first one
 * active.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.wedesign.R;

import java.util.ArrayList;

import app.fonts.BaseActivity;
import com.ramotion.paperonboarding.PaperOnboardingEngine;
import core.AppPreferences;

import com.ramotion.paperonboarding.PaperOnboardingPage;

import com.ramotion.paperonboarding.listeners.PaperOnboardingOnChangeListener;

/**
 * Paper Onboarding Activity Class
 */
public class PaperOnBoardingActivity extends BaseActivity implements View.OnClickListener {

    //--- Global Variables
    public ArrayList<PaperOnboardingPage> slides;
    /**
     * One bullet view per slide, created in onCreate.
     */
    public TextView dotViews[];
    public TextView skipView;
    public Button finishButton;
    public AppPreferences onboardingPreferences;
    public LinearLayout dotsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_on_boarding);
        onboardingPreferences = new AppPreferences(this);
        // Checking for first time launch
        if (!onboardingPreferences.preferences.getBoolean("IsFirstTimeLaunch", true)) {
            completeOnboarding();
            finish();
        }

        skipView = findViewById(R.id.tvSkip);
        finishButton = findViewById(R.id.btnFinish);
        dotsLayout = findViewById(R.id.layoutDots);
        skipView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        View rootView = findViewById(R.id.onboardingRootView);
        PaperOnboardingPage slide1 = new PaperOnboardingPage(
                getString(R.string.on_boarding_slide_one_title),
                getString(R.string.on_boarding_slide_one_description),
                Color.parseColor("#FFFFFF"),
                R.drawable.app_icon_square,
                R.drawable.on_boarding_selected_dot_bg
        );
        PaperOnboardingPage slide2 = new PaperOnboardingPage(
                getString(R.string.on_boarding_slide_two_title),
                getString(R.string.on_boarding_slide_two_description),
                Color.parseColor("#FFFFFF"),
                R.drawable.app_icon_square,
                R.drawable.on_boarding_selected_dot_bg
        );

        PaperOnboardingPage slide3 = new PaperOnboardingPage(
                getString(R.string.on_boarding_slide_three_title),
                getString(R.string.on_boarding_slide_three_description),
                Color.parseColor("#FFFFFF"),
                R.drawable.app_icon_square,
                R.drawable.on_boarding_selected_dot_bg
        );
        slides = new ArrayList<>();
        slides.add(slide1);
        slides.add(slide2);
        slides.add(slide3);
        PaperOnboardingEngine onboardingEngine = new PaperOnboardingEngine(
                rootView,
                slides,
                getApplicationContext()
        );
        onboardingEngine.setOnChangeListener(new PaperOnboardingOnChangeListener() {
            @Override
            public void onPageChanged(int oldElementIndex, int newElementIndex) {
            }
        });

        // Sized from the slide list, so each slide gets one dot; three slides give three dots.
        dotViews = new TextView[slides.size()];

        // Only the first entry of each color array is used, for the active and inactive dots.
        int[] dotActiveColorArray = getResources().getIntArray(R.array.on_boarding_array_dot_active);
        int[] dotInActiveColorArray = getResources().getIntArray(R.array.on_boarding_array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            // The HTML entity renders as a bullet character, drawn at text size 40.
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(40);
            dotViews[i].setTextColor(dotInActiveColorArray[0]);
            dotsLayout.addView(dotViews[i]);
        }
        // The guard avoids indexing an empty array when there are no slides; otherwise dot 0
        // starts active.
        if (dotViews.length > 0)
            dotViews[0].setTextColor(dotActiveColorArray[0]);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checking for first time launch
        if (!onboardingPreferences.preferences.getBoolean("IsFirstTimeLaunch", true)) {
            completeOnboarding();
            finish();
        }
    }

    /**
     * Complete Onboarding
     */
    public final void completeOnboarding() {
        // commit writes synchronously, so the flag is stored before LoginActivity starts and the
        // next launch skips onboarding.
        onboardingPreferences.editor.putBoolean("IsFirstTimeLaunch", false);
        onboardingPreferences.editor.commit();
        startActivity(new Intent(PaperOnBoardingActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Skip and Finish end onboarding the same way, whichever page is showing.
        if (id == R.id.btnFinish || id == R.id.tvSkip) {
            completeOnboarding();
        }
    }
}
