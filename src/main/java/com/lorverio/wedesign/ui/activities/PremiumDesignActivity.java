/*
 * Shows a premium-designs contact screen filled from stored preferences, and turns each icon tap
 * into an intent for an outside app. onCreate binds the views, sets location and description text
 * from preferences, and registers this activity as the one click listener for every icon and the
 * location row. onClick dispatches on view id. Each branch first checks connectivity, then checks
 * the stored value, then launches the target app, falling back to a Play Store market URI, then
 * the store web page, then a toast. The WhatsApp branch looks for both WhatsApp packages and, when
 * both are installed, opens a bottom-sheet chooser whose listeners live in helper classes. The
 * helper methods at the end build api.whatsapp.com send links or open plain URLs.
 */
package com.lorverio.wedesign.ui.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.net.URLEncoder;

import app.fonts.AppPreferences;
import app.fonts.BaseActivity;
import app.ui.helpers.PremiumDialogDismissListener;
import app.ui.helpers.PremiumWhatsAppBusinessSelectListener;
import app.ui.helpers.PremiumWhatsAppSelectListener;
import app.ui.helpers.PremiumWhatsAppSendListener;

@SuppressWarnings("ALL")
public class PremiumDesignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Icon views bound in onCreate; every one routes its taps to onClick, which tells them apart
     * only by view id.
     */
    public ImageView whatsAppImageView;
    public ImageView facebookImageView;
    public ImageView instagramImageView;
    public ImageView twitterImageView;
    public ImageView skypeImageView;
    public ImageView youtubeImageView;
    public ImageView linkedInImageView;
    public ImageView mailImageView;
    public LinearLayout locationLinearLayout;
    public TextView locationTextView;
    public TextView descriptionTextView;

    /**
     * Both are created in onCreate before any click listener is registered, so onClick can rely on
     * them being non-null.
     */
    public AtClass utils;
    public AppPreferences settings;

    /**
     * The Pending message.
     */
    public String pendingMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below, otherwise those lookups return null and the
        // setOnClickListener calls throw.
        setContentView(R.layout.activity_premium_design);

        ImageView backImageView = findViewById(R.id.ivBack);
        // The back arrow shares the same onClick dispatcher as the social icons.
        backImageView.setOnClickListener(this);

        utils = new AtClass();
        settings = new AppPreferences(this);

        /* initialize Image View */
        whatsAppImageView = findViewById(R.id.iVWhatsApp);
        facebookImageView = findViewById(R.id.iVFacebook);
        instagramImageView = findViewById(R.id.iVInstagram);
        twitterImageView = findViewById(R.id.iVTwitter);
        skypeImageView = findViewById(R.id.iVSkype);
        youtubeImageView = findViewById(R.id.iVYouTube);
        linkedInImageView = findViewById(R.id.iVLinkedIn);
        mailImageView = findViewById(R.id.iVEmail);

        locationLinearLayout = findViewById(R.id.llLocation);
        locationTextView = findViewById(R.id.tvLocationText);
        descriptionTextView = findViewById(R.id.tvPremiumDesignsDescription);

        /* Set Click Listener */
        whatsAppImageView.setOnClickListener(this);
        facebookImageView.setOnClickListener(this);
        instagramImageView.setOnClickListener(this);
        twitterImageView.setOnClickListener(this);
        skypeImageView.setOnClickListener(this);
        youtubeImageView.setOnClickListener(this);
        linkedInImageView.setOnClickListener(this);
        mailImageView.setOnClickListener(this);
        locationLinearLayout.setOnClickListener(this);

        /* Set Properties */
        utils.setTextValue("0", locationTextView, settings.preferences.getString("settings_premium_images_location", ""));
        utils.setTextValue("0", descriptionTextView, settings.preferences.getString("settings_premium_images_description", ""));
    }

    @Override
    public void onClick(View view) {
        // Each case matches one view registered in onCreate; an id with no case falls out of the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.iVWhatsApp:
                // Connectivity is checked before anything else; when offline every branch shows
                // the same no-internet toast and stops.
                if (utils.isInternetAvailable(this)) {
                    // The stored number is validated before any package lookup, so an empty number
                    // never reaches the chooser or the chat helpers.
                    if (utils.isValidValue(this, settings.getWhatsAppNumber(), getString(R.string.common_something_went_wrong))) {
                        PackageManager packageManager = getPackageManager();
                        boolean whatsAppInstalled = false;
                        try {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, so the flag is set to true only if this call returns.
                            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                            whatsAppInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            // WhatsApp is not installed
                        }
                        // Starts true and is cleared on NameNotFoundException; it ends with the
                        // same meaning as the flag above, built the other way round.
                        boolean whatsAppBusinessInstalled = true;
                        try {
                            getPackageManager().getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            whatsAppBusinessInstalled = false;
                        }
                        // Four outcomes: both apps installed opens the chooser sheet, only
                        // WhatsApp opens its chat, only WhatsApp Business opens its chat, and
                        // neither sends the user to the store.
                        if (whatsAppInstalled && whatsAppBusinessInstalled) {
                            final String content = settings.getWhatsAppNumber();
                            // Reset on each chooser opening; the number itself goes to the send
                            // listener through the content argument.
                            pendingMessage = "";

                            LayoutInflater layoutInflater = LayoutInflater.from(PremiumDesignActivity.this);
                            // Inflated with a null parent because the BottomSheetDialog supplies
                            // the container once setContentView runs.
                            final View dialogView = layoutInflater.inflate(R.layout.premium_design_whats_app_chooser_dialog_layout, null, false);
                            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(PremiumDesignActivity.this);
                            bottomSheetDialog.setContentView(dialogView);

                            ImageView closeImageView = dialogView.findViewById(R.id.ivClose);
                            CardView cardViewWhatsApp = dialogView.findViewById(R.id.cvChooseOptionWhatsApp);
                            CardView cardViewWhatsAppBusiness = dialogView.findViewById(R.id.cvChooseOptionWhatsAppBusiness);
                            ImageView imageViewWhatsApp = dialogView.findViewById(R.id.iVChooseOptionWhatsApp);
                            ImageView imageViewWhatsAppBusiness = dialogView.findViewById(R.id.iVChooseOptionWhatsAppBusiness);
                            Button buttonProceed = dialogView.findViewById(R.id.btnSelectOptionAndProceed);

                            /* OnClick Listener for Dialog View */
                            cardViewWhatsApp.setOnClickListener(new PremiumWhatsAppSelectListener(PremiumDesignActivity.this, imageViewWhatsApp, imageViewWhatsAppBusiness));
                            cardViewWhatsAppBusiness.setOnClickListener(new PremiumWhatsAppBusinessSelectListener(PremiumDesignActivity.this, imageViewWhatsApp, imageViewWhatsAppBusiness));
                            closeImageView.setOnClickListener(new PremiumDialogDismissListener(PremiumDesignActivity.this, bottomSheetDialog));
                            // The proceed listener is given the dialog and the stored number; an
                            // empty string is passed as its last argument.
                            buttonProceed.setOnClickListener(new PremiumWhatsAppSendListener(PremiumDesignActivity.this, bottomSheetDialog, "0", content, ""));

                            // Every listener is attached before show(), so the sheet is
                            // interactive as soon as it appears.
                            bottomSheetDialog.show();
                        } else if (whatsAppInstalled) {
                            /* Open WhatsApp Chat Window */
                            openWhatsAppChat(settings.getWhatsAppNumber(), "");
                        } else if (whatsAppBusinessInstalled) {
                            /* Open WhatsApp Business Chat Window */
                            openWhatsAppBusinessChat(settings.getWhatsAppNumber(), "");
                        } else {
                            try {
                                // The market: scheme needs a store app; without one, startActivity
                                // throws ActivityNotFoundException and the https store page is
                                // tried next.
                                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                // The not-installed toast is shown before the store is launched,
                                // so it still appears if that launch fails.
                                Toast.makeText(PremiumDesignActivity.this, getString(R.string.premium_design_whats_app_not_installed_text), Toast.LENGTH_SHORT).show();
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                                } catch (ActivityNotFoundException e1) {
                                    // Reached only when neither the market URI nor the web URL has
                                    // a handler.
                                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.no_apps_found_to_handle_event), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iVFacebook:
                if (utils.isInternetAvailable(this)) {
                    // The preference key is read twice: once for validation and once for the URL
                    // actually opened.
                    if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_facebook_url", ""), getString(R.string.common_something_went_wrong))) {
                        openUrl(settings.preferences.getString("settings_premium_images_facebook_url",""));
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iVInstagram:
                if (utils.isInternetAvailable(this)) {
                    if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_instagram_url", ""), getString(R.string.common_something_went_wrong))) {
                        openUrl(settings.preferences.getString("settings_premium_images_instagram_url",""));
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iVTwitter:
                if (utils.isInternetAvailable(this)) {
                    if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_twitter_url",""), getString(R.string.common_something_went_wrong))) {
                        openUrl(settings.preferences.getString("settings_premium_images_twitter_url",""));
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iVSkype:
                if (utils.isInternetAvailable(this)) {
                    if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_skype_url",""), getString(R.string.common_something_went_wrong))) {
                        // The Skype value goes through Uri.parse(...).toString() before openUrl,
                        // which parses it again.
                        openUrl(Uri.parse(settings.preferences.getString("settings_premium_images_skype_url","")).toString());
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iVYouTube:
                if (utils.isInternetAvailable(this)) {
                    if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_youtube_url",""), getString(R.string.common_something_went_wrong))) {
                        openUrl(settings.preferences.getString("settings_premium_images_youtube_url",""));
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iVLinkedIn:
                if (utils.isInternetAvailable(this)) {
                    // LinkedIn comes from a settings getter rather than a raw preference key like
                    // the other links.
                    if (utils.isValidValue(this, settings.getLinkedInUrl(), getString(R.string.common_something_went_wrong))) {
                        openUrl(settings.getLinkedInUrl());
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iVEmail:
                if (utils.isInternetAvailable(this)) {
                    if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_mail_url", ""), getString(R.string.common_something_went_wrong))) {
                        try {
                            // ACTION_SEND with text/plain type; EXTRA_EMAIL must be a String
                            // array, here holding only the stored address.
                            Intent email = new Intent(Intent.ACTION_SEND);
                            email.setType("text/plain");
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{settings.preferences.getString("settings_premium_images_mail_url", "")});
                            // The subject is built from the app name, two string resources, a
                            // literal version string, and bracket resources.
                            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.premium_design_send_mail_android_text) + getString(R.string.premium_design_send_mail_android_version_with_left_bracket_text) + "1.4.0" + getString(R.string.premium_design_send_mail_android_version_with_right_bracket_text));
                            // Pinning the Gmail package means startActivity throws
                            // ActivityNotFoundException when Gmail is missing, instead of showing
                            // a chooser.
                            email.setPackage("com.google.android.gm");
                            startActivity(email);
                        } catch (ActivityNotFoundException e) {
                            try {
                                Toast.makeText(PremiumDesignActivity.this, getString(R.string.premium_design_gmail_app_not_installed_text), Toast.LENGTH_SHORT).show();

                                Uri uri = Uri.parse("market://details?id=com.google.android.gm");
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException ex) {
                                try {
                                    // The no-apps toast is shown before the web store page is
                                    // tried, so it appears even if that page then opens.
                                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.no_apps_found_to_handle_event), Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm")));
                                } catch (ActivityNotFoundException e1) {
                                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.no_apps_found_to_handle_event), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llLocation:
                if (utils.isInternetAvailable(this)) {
                    // Latitude and longitude are checked in nested ifs, so both must pass before a
                    // map link is built.
                    if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_location_latitude",""), getString(R.string.common_something_went_wrong))) {
                        if (utils.isValidValue(this, settings.preferences.getString("settings_premium_images_location_longitude",""), getString(R.string.common_something_went_wrong))) {
                            String cord = "http://maps.google.com/maps?q=loc:" + settings.preferences.getString("settings_premium_images_location_latitude","") + "," + settings.preferences.getString("settings_premium_images_location_longitude","");
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(cord));
                            // setClassName targets one Maps activity directly, so without that app
                            // startActivity throws and the store fallback below runs.
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                try {
                                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.premium_design_goolge_maps_app_not_installed_text), Toast.LENGTH_SHORT).show();

                                    Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException ex) {
                                    try {
                                        Toast.makeText(PremiumDesignActivity.this, getString(R.string.no_apps_found_to_handle_event), Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                                    } catch (ActivityNotFoundException e1) {
                                        Toast.makeText(PremiumDesignActivity.this, getString(R.string.no_apps_found_to_handle_event), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(PremiumDesignActivity.this, getString(R.string.common_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Share with whatsapp method shares the content to Whatsapp.
     *
     * @param content the Content
     */
    @SuppressLint("QueryPermissionsNeeded")
    public void shareWithWhatsApp(String content) {
        // URLEncoder.encode can throw UnsupportedEncodingException, which is caught by the generic
        // catch together with any launch failure.
        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_VIEW);

        try {
            // The text is form-encoded, so "Hi there" becomes "send?text=Hi+there".
            String text = "https://api.whatsapp.com/send?text=" + URLEncoder.encode(content, "UTF-8");

            waIntent.setPackage("com.whatsapp");

            waIntent.setData(Uri.parse(text));
            // When no activity in the package resolves the intent, nothing happens and the user
            // gets no message.
            if (waIntent.resolveActivity(pm) != null) {
                startActivity(waIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share with whatsapp business method shares the content to Whatsapp Business.
     *
     * @param content the Content
     */
    @SuppressLint("QueryPermissionsNeeded")
    public void shareWithWhatsAppBusiness(String content) {
        // Same flow as shareWithWhatsApp, but the intent is limited to the WhatsApp Business
        // package.
        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_VIEW);

        try {
            String text = "https://api.whatsapp.com/send?text=" + URLEncoder.encode(content, "UTF-8");

            waIntent.setPackage("com.whatsapp.w4b");

            waIntent.setData(Uri.parse(text));
            if (waIntent.resolveActivity(pm) != null) {
                startActivity(waIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open whatsapp business chat method opens the chat window and sends the content to a
     * mobile number.
     *
     * @param phoneNumber the Phone Number
     * @param content the Content
     */
    @SuppressLint("QueryPermissionsNeeded")
    public void openWhatsAppBusinessChat(String phoneNumber, String content) {
        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_VIEW);

        try {
            // Only the content is URL-encoded; phoneNumber is inserted as given, so any spaces or
            // symbols in it go into the URI unchanged.
            String text = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + URLEncoder.encode(content, "UTF-8");

            // Limiting the package keeps the link from opening in a browser or in the other
            // WhatsApp app.
            waIntent.setPackage("com.whatsapp.w4b");

            waIntent.setData(Uri.parse(text));
            if (waIntent.resolveActivity(pm) != null) {
                startActivity(waIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open whatsapp chat method opens the chat window and sends the content to a
     * mobile number.
     *
     * @param phoneNumber the Phone Number
     * @param content the Content
     */
    @SuppressLint("QueryPermissionsNeeded")
    public void openWhatsAppChat(String phoneNumber, String content) {
        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_VIEW);

        try {
            // onClick calls this with empty content, which yields a URI ending in "&text=" and
            // opens the chat without a prefilled message.
            String text = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + URLEncoder.encode(content, "UTF-8");

            waIntent.setPackage("com.whatsapp");

            waIntent.setData(Uri.parse(text));
            // resolveActivity returns null when the package has no matching activity; the call
            // then returns silently.
            if (waIntent.resolveActivity(pm) != null) {
                startActivity(waIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open url opens the url in an app that can handle it.
     *
     * @param url the Url
     */
    public final void openUrl(String url) {
        try {
            // Only ActivityNotFoundException is handled here; any other failure from startActivity
            // propagates to the caller.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PremiumDesignActivity.this, getString(R.string.no_apps_found_to_handle_event), Toast.LENGTH_SHORT).show();
        }
    }
}
