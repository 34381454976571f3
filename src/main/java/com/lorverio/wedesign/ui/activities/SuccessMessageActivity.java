/*
 * Shows a success message with an animated icon, then routes onward based on the "FromScreenName"
 * and "ToScreenName" extras. onCreate reads the extras and starts the icon's animation after 500
 * ms. When both names are given, listed pairs lead to HomeActivity, through SuccessDelayRunnable
 * or through navigateWithDelay with a "status" extra. Without both names the screen finishes by
 * itself.
 */
package com.lorverio.wedesign.ui.activities;

import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.lorverio.wedesign.R;

import app.fonts.BaseActivity;
import app.ui.helpers.SuccessDelayRunnable;

import androidx.appcompat.app.AppCompatActivity;

public class SuccessMessageActivity extends BaseActivity {

    public String message, fromScreen, toScreen;
    public ImageView logoImage;
    public TextView messageText;
    /**
     * Milliseconds, used both as the post delay and as navigateWithDelay's extra sleep.
     */
    static final int DELAY_TIME = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_message);
        logoImage = findViewById(R.id.iVSuccessLogo);
        messageText = findViewById(R.id.tvSuccessMessage);
        Intent i = getIntent();
        if (i.hasExtra("Message"))
            message = i.getStringExtra("Message");

        if (i.hasExtra("FromScreenName"))
            fromScreen = i.getStringExtra("FromScreenName");

        if (i.hasExtra("ToScreenName"))
            toScreen = i.getStringExtra("ToScreenName");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable logoVector = logoImage.getDrawable();

                // Both the compat and framework animated vector types are started. Any other
                // drawable is left still.
                if (logoVector instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) logoVector).start();
                } else if (logoVector instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) logoVector).start();
                }

            }
        }, 500);

        // Without a "Message" extra the field is null, and the text view shows empty text.
        messageText.setText(message);

        // Both names must be non-empty. A pair that matches no branch schedules nothing, so the
        // screen stays until the user leaves it.
        if (fromScreen != null && !fromScreen.isEmpty() && !fromScreen.equals("") && toScreen != null && !toScreen.isEmpty() && !toScreen.equals("")) {
            if (fromScreen.equals("LoginOtpVerificationActivity") && toScreen.equals("HomeActivity")) {
                new Handler().postDelayed(new SuccessDelayRunnable(SuccessMessageActivity.this, SuccessMessageActivity.this, HomeActivity.class), DELAY_TIME);
            } else if (fromScreen.equals("AddNewBusinessActivityViaLogin") && toScreen.equals("HomeActivity")) {

                new Handler().postDelayed(new SuccessDelayRunnable(SuccessMessageActivity.this, SuccessMessageActivity.this, HomeActivity.class), DELAY_TIME);
            } else if (fromScreen.equals("AddNewBusinessActivityViaBusiness") && toScreen.equals("HomeActivity")) {
                // Business add and edit send status "3" to HomeActivity, while the MainActivity
                // route sends "2".
                navigateWithDelay(SuccessMessageActivity.this, HomeActivity.class, "status", "3");
            } else if (fromScreen.equals("EditBusinessActivityViaBusiness") && toScreen.equals("HomeActivity")) {

                navigateWithDelay(SuccessMessageActivity.this, HomeActivity.class, "status", "3");
            } else if (fromScreen.equals("MainActivity") && toScreen.equals("HomeActivity")) {
                navigateWithDelay(SuccessMessageActivity.this, HomeActivity.class, "status", "2");

            }

        } else {
            // Without both names, the screen finishes about 1600 ms after onCreate: an 800 ms post
            // delay plus an 800 ms sleep.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(800);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }, 800);
        }


    }

    /**
     * Navigation fires about 3000 ms after the call: DELAY_TIME as the post delay plus DELAY_TIME
     * of sleep. The clear flags make the destination the root of a fresh task, with the key/value
     * pair attached as an extra.
     */
    public final void navigateWithDelay(final AppCompatActivity source, final Class<? extends AppCompatActivity> destination, final String key, final String value) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DELAY_TIME);
                    Intent in = new Intent(source, destination);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.putExtra(key, value);
                    startActivity(in);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, DELAY_TIME);
    }
}
