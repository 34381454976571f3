/*
 * Shows an update notice whose title and message come from Intent extras as HTML, then either
 * opens the given update link or closes the screen. Missing extras become empty strings or false,
 * so the screen still opens with blank text. isOnGooglePlay decides both the action button label
 * and what tapping it does.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.fonts.BaseActivity;

import com.lorverio.wedesign.R;

public class ForceUpdateRequiredActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView, messageView, noThanksView;
    public Button actionButton;

    public String updateUrl, updateTitle, updateMessage;
    public boolean isOnGooglePlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update_required);

        titleView = findViewById(R.id.tvForceUpdateTitle);
        messageView = findViewById(R.id.tvForceUpdateMessage);
        actionButton = findViewById(R.id.btnAction);
        actionButton.setOnClickListener(this);
        noThanksView = findViewById(R.id.tvNoThanksCloseApp);
        noThanksView.setOnClickListener(this);
        // The underline flag is ORed into the existing paint flags, so any flags already set are
        // kept.
        noThanksView.setPaintFlags(noThanksView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Intent intent = getIntent();

        // Each extra is read only if present, so later code never sees null for these strings.
        if (intent.hasExtra("updateUrl")) {
            updateUrl = intent.getStringExtra("updateUrl");
        } else {
            updateUrl = "";
        }

        if (intent.hasExtra("updateTitle")) {
            updateTitle = intent.getStringExtra("updateTitle");
        } else {
            updateTitle = "";
        }

        if (intent.hasExtra("updateMessage")) {
            updateMessage = intent.getStringExtra("updateMessage");
        } else {
            updateMessage = "";
        }

        if (intent.hasExtra("isOnGooglePlay")) {
            // getExtras() is reached only after hasExtra succeeded, so the bundle exists here.
            isOnGooglePlay = intent.getExtras().getBoolean("isOnGooglePlay");
        } else {
            isOnGooglePlay = false;
        }

        // From API 24 the two-argument fromHtml with compact mode is used; older releases only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView.setText(Html.fromHtml(updateTitle, Html.FROM_HTML_MODE_COMPACT));
        } else {
            titleView.setText(Html.fromHtml(updateTitle));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(updateMessage, Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageView.setText(Html.fromHtml(updateMessage));
        }

        if (isOnGooglePlay) {
            actionButton.setText(getString(R.string.force_update_update_now_button_text));
        } else {
            actionButton.setText(getString(R.string.force_update_ok_got_it_text));
        }
        noThanksView.setText(Html.fromHtml(getResources().getString(R.string.force_update_no_thanks_close_app_text)));

        actionButton.setEnabled(true);
        noThanksView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNoThanksCloseApp:
                // finish ends only this activity; any others left in the task stay open.
                finish();
                break;
            case R.id.btnAction:
                if (isOnGooglePlay) {
                    // With isOnGooglePlay set, the button opens updateUrl through ACTION_VIEW in a
                    // new task; otherwise it just finishes like the no-thanks link.
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(appIntent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(this, getString(R.string.no_apps_found_to_handle_event), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
