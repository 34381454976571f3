/*
 * Shows a short logout notice and then sends the user to the login screen. onCreate fills an
 * optional icon, title and message from the "ImageURL", "Title" and "Message" extras, skipping any
 * that is absent, then posts a task that after 2000 ms opens LoginActivity in a cleared task and
 * finishes this screen.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.wedesign.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.fonts.BaseActivity;

/**
 * Logout Activity Class
 */

public class LogoutActivity extends BaseActivity {

    //--- Global Variables
    public String title;
    public String message;
    public String imageUrl;
    public ImageView logoImageView;
    public TextView titleView;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);

        //--- Initializing layout variables
        titleView = findViewById(R.id.tvLogoutTitle);
        messageView = findViewById(R.id.tvLogoutMessage);
        logoImageView = findViewById(R.id.iVLogoutIcon);

        //-- Get data from intent
        Intent myIntent = getIntent();

        //--- getting Image as below
        if (myIntent.hasExtra("ImageURL")) {
            imageUrl = myIntent.getStringExtra("ImageURL");

            // Glide loads the URL without using the memory cache and shows the inactive-user
            // drawable if loading fails.
            Glide.with(LogoutActivity.this)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .error(R.drawable.inactive_user)
                    .into(logoImageView);
        }

        if (myIntent.hasExtra("Title")) {
            title = myIntent.getStringExtra("Title");
            titleView.setText(title);
            // Android N and later take a parse-mode flag while older versions use the one-argument
            // fromHtml, so the text is shown with its HTML formatting rather than as raw tags.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
            } else {
                titleView.setText(Html.fromHtml(title));
            }
        }

        if (myIntent.hasExtra("Message")) {
            message = myIntent.getStringExtra("Message");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                messageView.setText(Html.fromHtml(message));
            }
        }

        // A Handler made here uses the main thread's looper, so the runnable runs on the UI thread
        // after the 2000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent myIntent;
                myIntent = new Intent(LogoutActivity.this, LoginActivity.class);
                // Clearing the task leaves LoginActivity as the only screen, so back from login
                // does not return here.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();
            }
        }, 2000L);
    }
}
