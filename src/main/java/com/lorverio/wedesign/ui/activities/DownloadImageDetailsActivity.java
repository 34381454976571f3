/*
 * Shows one remote image, passed in the "ImageURL" intent extra, in a zoomable PhotoView loaded
 * with Glide, and offers a share button that runs on a background thread. onResume picks one of
 * three layouts: the image when there is a connection and the URL passes isValid, an error message
 * otherwise, or the no-internet layout when offline. The retry button reopens this screen with the
 * same URL so those checks run again.
 */
package com.lorverio.wedesign.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.bumptech.glide.Glide;
import io.getstream.photoview.PhotoView;

import app.fonts.LoadingDialog;
import app.fonts.BaseActivity;

public class DownloadImageDetailsActivity extends BaseActivity implements View.OnClickListener {
    public String imageUrl;
    public LinearLayout imageLayout, errorLayout, noInternetLayout;
    public TextView messageLabel;
    public static final int NO_VALUE = 0;
    public AtClass appUtils;
    public ImageView shareImageView;
    public PhotoView zoomPhotoView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_image_details);
        //Utils initialization
        appUtils = new AtClass();
        LoadingDialog loadingDialog = new LoadingDialog(this);

        Intent imageIntent = getIntent();
        // A missing extra becomes an empty string rather than null before onResume checks it.
        imageUrl = imageIntent.hasExtra("ImageURL") ? imageIntent.getStringExtra("ImageURL") : "";
        imageLayout = findViewById(R.id.llImage);
        errorLayout = findViewById(R.id.llError);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);
        Button retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);
        messageLabel = findViewById(R.id.tvMessage);
        ImageView backImageView = findViewById(R.id.ivToolbarBack);
        backImageView.setOnClickListener(this);
        shareImageView = findViewById(R.id.iVShareImage);
        shareImageView.setOnClickListener(this);

        zoomPhotoView = findViewById(R.id.ivZoomPhotoView);
    }


    @Override
    public void onClick(View view) {
        @SuppressLint("NonConstantResourceId") String goTo = "";
        switch (view.getId()) {
            // With a connection, retry restarts this activity with the same URL; without one, the
            // screen stays on the no-internet layout.
            case R.id.btnRetry:
                if (appUtils.isNetworkAvailable(DownloadImageDetailsActivity.this)) {
                    goTo = "back";
                } else {
                    showNoInternetState();
                }
                break;
            case R.id.ivToolbarBack:
                onBackPressed();
                break;
            case R.id.iVShareImage:
                if (appUtils.isNetworkAvailable(DownloadImageDetailsActivity.this)) {
                    // Sharing runs on a new plain thread so the work stays off the UI thread. The
                    // task receives this activity, and each tap starts another thread.
                    new Thread(new ShareImageTask(this)).start();
                } else {
                    showNoInternetState();
                }
                break;
        }
        if (!goTo.isEmpty()) {
            Intent intent = null;
            switch (goTo) {
                case "back":
                    intent = new Intent(DownloadImageDetailsActivity.this, DownloadImageDetailsActivity.class);
                    intent.putExtra("ImageURL", imageUrl);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appUtils.isNetworkAvailable(DownloadImageDetailsActivity.this)) {
            if (appUtils.isValid(DownloadImageDetailsActivity.this, imageUrl, "")) {
                imageLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                shareImageView.setVisibility(View.VISIBLE);
                // Glide shows the placeholder drawable until the image loads, then puts the image
                // into the zoomable view.
                Glide.with(this).load(imageUrl).placeholder(R.drawable.ic_image_no_image).into(zoomPhotoView);
            } else {
                String message = getString(R.string.common_something_went_wrong);
                imageLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                shareImageView.setVisibility(View.GONE);
                // The message goes through appUtils, with NO_VALUE passed as the string "0".
                appUtils.showMessage(String.valueOf(NO_VALUE), messageLabel, message);
            }
        } else {
            showNoInternetState();
        }
    }

    /**
     * Also hides the share button, so sharing can only be reached while the image layout is shown.
     */
    public final void showNoInternetState() {
        noInternetLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        shareImageView.setVisibility(View.GONE);
    }
}
