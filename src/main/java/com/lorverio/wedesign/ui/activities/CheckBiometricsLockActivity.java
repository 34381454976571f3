/*
 * Gates entry behind a biometric prompt while keeping a lockout countdown stored in shared
 * preferences. Each time the screen resumes with a network connection, it rebuilds the prompt on a
 * single background executor and then reads the stored timer flag. A flag of "1" starts a
 * CountDownTimer from the stored remaining time and shows the lockout layout. Any other flag
 * clears the stored timer values and shows the ready layout, which opens the prompt at once. While
 * counting, each tick records the remaining milliseconds and writes a localized hours, minutes and
 * seconds message; onPause stores that remainder and stops the timer, and onFinish returns to the
 * ready layout.
 */
package com.lorverio.wedesign.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;
import com.lorverio.wedesign.utils.CheckView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.prefs.LockoutPrefs;
import app.text.TimerTextJoiner;
import app.ui.helpers.ResourceStringAppender;
import app.ui.helpers.StringBuilderFactory;

import app.fonts.SessionManager;
import app.fonts.BaseActivity;

/**
 * Handles clicks on its own retry, authenticate and reset views. onCreate only wires views and
 * helpers; every decision about which layout is visible is made in onResume and the timer
 * callbacks.
 */
public class CheckBiometricsLockActivity extends BaseActivity implements View.OnClickListener {
    public static final int NO_VALUE = 0;
    public LinearLayout checkBiometricsLayout, noInternetLayout, successLayout, blockedUserLayout, biometricsLayout, lockoutErrorLayout,
            authenticateLayout, resetLayout;
    public AtClass appUtils;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    public LockoutPrefs prefsHelper;
    /**
     * Replaced each time a lockout starts; onResume cancels any running instance first so an old
     * countdown does not keep rewriting the label.
     */
    public CountDownTimer lockoutTimer;
    /**
     * Holds the last value passed to onTick, in milliseconds, and stays 0 until the first tick.
     * onPause persists it so a later resume can continue the lockout from that point.
     */
    public long remainingMillis;
    public TextView lockoutErrorLabel;
    public SessionManager sessionManager;
    public CheckView biometricCheckView;
    /**
     * Created on the first connected resume and reused by every prompt built afterwards, then shut
     * down in onDestroy. BiometricPrompt runs its callbacks on this executor's thread, not on the
     * UI thread.
     */
    public ExecutorService executor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_biometrics_lock);
        biometricCheckView = findViewById(R.id.chkViewBiometricLock);
        checkBiometricsLayout = findViewById(R.id.llCheckBiometrics);
        noInternetLayout = findViewById(R.id.llNoInternetConnection);
        Button retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);

        // The lockout preferences must exist before the first onResume, which reads the timer flag
        // from them.
        prefsHelper = new LockoutPrefs(this);
        appUtils = new AtClass();
        //Session manager initialization
        sessionManager = new SessionManager(this);

        biometricsLayout = findViewById(R.id.llBiometrics);
        lockoutErrorLayout = findViewById(R.id.llBiometricsLockoutError);
        blockedUserLayout = findViewById(R.id.llBlockedUser);
        successLayout = findViewById(R.id.llBiometricsSuccess);
        authenticateLayout = findViewById(R.id.llAuthenticateBiometrics);
        resetLayout = findViewById(R.id.llResetBiometrics);
        lockoutErrorLabel = findViewById(R.id.biometricLockoutErrorParaLabel);

        Button authButton = findViewById(R.id.btnAuthenticateBiometrics);
        authButton.setOnClickListener(this);
        TextView resetButton = findViewById(R.id.tvResetBiometrics);
        resetButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Holds the screen to open after the click. It stays empty when the click is handled in
        // place, such as being offline or starting authentication.
        @SuppressLint("NonConstantResourceId") String goTo = "";
        switch (view.getId()) {
            case R.id.btnRetry:
                // With a connection, the screen restarts as a fresh instance so onResume runs all
                // its checks again; without one, only the no-internet layout is shown.
                if (appUtils.isNetworkAvailable(CheckBiometricsLockActivity.this)) {
                    goTo = "checkBiometricsLock";
                } else {
                    checkBiometricsLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnAuthenticateBiometrics:
                startAuthentication();
                break;
            case R.id.tvResetBiometrics:
                // The session is cleared before leaving. The splash intent below also clears the
                // whole task, so Back cannot return to this screen.
                sessionManager.clearSession();
                goTo = "splash";
                break;
        }
        if (!goTo.isEmpty()) {
            Intent intent = null;
            switch (goTo) {
                case "checkBiometricsLock":
                    intent = new Intent(CheckBiometricsLockActivity.this, CheckBiometricsLockActivity.class);
                    break;
                case "splash":
                    intent = new Intent(CheckBiometricsLockActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
            }
            // A target was chosen, so this instance finishes and the restarted screen or the
            // splash screen replaces it.
            if (intent != null) {
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, nothing about biometrics is set up: the prompt, the timer and the stored values
        // stay untouched until a later connected resume.
        if (appUtils.isNetworkAvailable(this)) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            // The prompt is rebuilt on every connected resume, bound to this activity and the
            // shared executor. showReadyState and onFinish both rely on it existing before they
            // call startAuthentication.
            biometricPrompt = new BiometricPrompt(CheckBiometricsLockActivity.this,
                    executor, new CheckBiometricsCallback(CheckBiometricsLockActivity.this));
            String title = getString(R.string.check_biometric_prompt_title_text);
            String description = getString(R.string.check_biometric_prompt_description_text);
            String negative = getString(R.string.check_biometric_prompt_cancel_text);
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title).setDescription(description).setNegativeButtonText(negative).setAllowedAuthenticators(0).build();
            prefsHelper.initialize();
            // There are three outcomes. A valid flag of "1" resumes the lockout. A valid flag with
            // any other value clears the enabled flag and stored time. A flag that fails isValid
            // also resets the stored attempt count to "0".
            if (appUtils.isValid(this, prefsHelper.getTimerEnabled(), "")) {
                if (prefsHelper.getTimerEnabled().equals("1")) {
                    if (lockoutTimer != null) {
                        lockoutTimer.cancel();
                    }
                    // The timer starts before the lockout layout is shown; the label text comes
                    // only from the timer's ticks.
                    startLockoutTimer();
                    showLockoutState();
                } else {
                    if (lockoutTimer != null) {
                        lockoutTimer.cancel();
                    }
                    prefsHelper.editor.putString("at_we_design_app_check_biometrics_wrong_attempts_timer_enabled",
                            "0").apply();
                    prefsHelper.editor.putString("at_we_design_app_check_biometrics_wrong_attempts_current_time",
                            "0").apply();
                    showReadyState();
                }
            } else {
                if (lockoutTimer != null) {
                    lockoutTimer.cancel();
                }
                prefsHelper.editor.putString("at_we_design_app_check_biometrics_wrong_attempts_timer_count",
                        "0").apply();
                prefsHelper.editor.putString("at_we_design_app_check_biometrics_wrong_attempts_timer_enabled",
                        "0").apply();
                prefsHelper.editor.putString("at_we_design_app_check_biometrics_wrong_attempts_current_time",
                        "0").apply();
                showReadyState();
            }
        } else {
            checkBiometricsLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the authenticate and reset controls and immediately opens the prompt. Every path into
     * this state therefore asks for biometrics, as long as the device can authenticate.
     */
    public final void showReadyState() {
        showCheckLayout();
        biometricsLayout.setVisibility(View.VISIBLE);
        lockoutErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        blockedUserLayout.setVisibility(View.GONE);
        authenticateLayout.setVisibility(View.VISIBLE);
        resetLayout.setVisibility(View.VISIBLE);
        startAuthentication();
    }

    public final void showCheckLayout() {
        checkBiometricsLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the authenticate control with INVISIBLE rather than GONE, so it keeps its space in the
     * layout. The reset control stays available during the lockout.
     */
    public final void showLockoutState() {
        showCheckLayout();
        biometricsLayout.setVisibility(View.GONE);
        lockoutErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        blockedUserLayout.setVisibility(View.GONE);
        authenticateLayout.setVisibility(View.INVISIBLE);
        resetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the stored remaining time as a millisecond count, and the stored value must be a plain
     * integer string. With the default "0", the timer finishes at once and calls onFinish, which
     * returns to the ready state.
     */
    public final void startLockoutTimer() {
        int timerCount = Integer.parseInt(prefsHelper.preferences.getString("at_we_design_app_check_biometrics_wrong_attempts_current_time",
                "0"));
        // Ticks once per second, and each tick rewrites the lockout label with the time left.
        lockoutTimer = new CountDownTimer(timerCount, 1000) {
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                String text1, text2;
                // When fewer than 60 milliseconds remain, the label falls through to the
                // zero-seconds text; otherwise the remainder is split into hours, minutes and
                // seconds.
                if (Integer.parseInt(String.valueOf(millisUntilFinished)) >= 60) {
                    // For example, 3,725,000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2
                    // and hours 1. Hours wrap at 24, so a lockout of a day or more shows only the
                    // part left over after whole days.
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                    // Each unit uses its singular string when it is exactly 1 and its plural
                    // string otherwise. The example above takes the singular hour text with the
                    // plural minute and second texts.
                    if (seconds > 0 || minutes > 0 || hours > 0) {
                        if (minutes > 0 || hours > 0) {
                            if (hours > 0) {
                                if (hours == 1) {
                                    text1 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_hr_text, StringBuilderFactory.createBuilder(hours, " "), " ");
                                    if (minutes == 1) {
                                        text2 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_min_text, StringBuilderFactory.createBuilder(minutes, " "), " ");
                                        if (seconds == 1) {
                                            text2 += seconds + " " + getString(R.string.common_timer_sec_text);
                                        } else {
                                            text2 += seconds + " " + getString(R.string.common_timer_secs_text);
                                        }
                                    } else {
                                        text2 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_mins_text, StringBuilderFactory.createBuilder(minutes, " "), " ");
                                        if (seconds == 1) {
                                            text2 += seconds + " " + getString(R.string.common_timer_sec_text);
                                        } else {
                                            text2 += seconds + " " + getString(R.string.common_timer_secs_text);
                                        }
                                    }
                                } else {
                                    text1 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_hrs_text, StringBuilderFactory.createBuilder(hours, " "), " ");
                                    if (minutes == 1) {
                                        text2 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_min_text, StringBuilderFactory.createBuilder(minutes, " "), " ");
                                        if (seconds == 1) {
                                            text2 += seconds + " " + getString(R.string.common_timer_sec_text);
                                        } else {
                                            text2 += seconds + " " + getString(R.string.common_timer_secs_text);
                                        }
                                    } else {
                                        text2 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_mins_text, StringBuilderFactory.createBuilder(minutes, " "), " ");
                                        if (seconds == 1) {
                                            text2 += seconds + " " + getString(R.string.common_timer_sec_text);
                                        } else {
                                            text2 += seconds + " " + getString(R.string.common_timer_secs_text);
                                        }
                                    }
                                }
                                // The hour part is joined in front of the minute and second part.
                                // When hours are 0 the text starts at minutes, and when minutes
                                // are also 0 only seconds are shown.
                                text2 = TimerTextJoiner.join(text1, text2).toString();
                            } else {
                                if (minutes == 1) {
                                    text2 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_min_text, StringBuilderFactory.createBuilder(minutes, " "), " ");
                                    if (seconds == 1) {
                                        text2 += seconds + " " + getString(R.string.common_timer_sec_text);
                                    } else {
                                        text2 += seconds + " " + getString(R.string.common_timer_secs_text);
                                    }
                                } else {
                                    text2 = ResourceStringAppender.appendString(CheckBiometricsLockActivity.this, R.string.common_timer_mins_text, StringBuilderFactory.createBuilder(minutes, " "), " ");
                                    if (seconds == 1) {
                                        text2 += seconds + " " + getString(R.string.common_timer_sec_text);
                                    } else {
                                        text2 += seconds + " " + getString(R.string.common_timer_secs_text);
                                    }
                                }
                            }
                        } else {
                            if (seconds == 1) {
                                text2 = StringBuilderFactory.createBuilder(seconds, " ") + getString(R.string.common_timer_sec_text);
                            } else {
                                text2 = StringBuilderFactory.createBuilder(seconds, " ") + getString(R.string.common_timer_secs_text);
                            }
                        }
                    } else {
                        // Reached when every unit is 0, for example a remainder of 999 ms, which
                        // gives 0 seconds, 0 minutes and 0 hours.
                        text2 = "0 " + getString(R.string.common_timer_sec_text);
                    }

                } else {
                    text2 = "0 " + getString(R.string.common_timer_sec_text);
                }

                // A blank text falls back to the generic error message. Either way, the label is
                // drawn in the invalid-auth colour.
                if (appUtils.isValid(CheckBiometricsLockActivity.this, text2, "")) {
                    lockoutErrorLabel.setText(getString(R.string.check_biometrics_too_many_attempts_text) + " " + text2);
                } else {
                    lockoutErrorLabel.setText(getString(R.string.common_something_went_wrong));
                }

                lockoutErrorLabel.setTextColor(getResources().getColor(R.color.colorInvalidAppAuth));
            }

            // When the countdown ends, only the enabled flag is cleared here. The stored time is
            // reset on the next resume that finds the flag is not "1".
            public void onFinish() {
                showReadyState();
                prefsHelper.editor.putString("at_we_design_app_check_biometrics_wrong_attempts_timer_enabled",
                        "0").apply();
            }
        }.start();
    }


    /**
     * Does nothing when appUtils reports the device cannot authenticate, leaving the ready layout
     * and its authenticate button on screen.
     */
    public final void startAuthentication() {
        if (appUtils.canAuthenticate(CheckBiometricsLockActivity.this)) {
            biometricPrompt.authenticate(promptInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The remainder is saved only while the lockout flag is "1", and before the timer is
        // cancelled, so it holds the value from the last tick.
        if (appUtils.isValid(this, prefsHelper.getTimerEnabled(), "")) {
            if (prefsHelper.getTimerEnabled().equals("1")) {
                prefsHelper.saveRemainingMillis(String.valueOf(remainingMillis));
            }
        }
        // onResume starts the timer again from the saved remaining time.
        if (lockoutTimer != null) {
            lockoutTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets any queued callback finish but accepts no new work; a new instance of the
        // activity creates its own executor on resume.
        if (executor != null) {
            executor.shutdown();
        }
    }

}
