/*
 * Reacts to the outcome of a biometric prompt by driving CheckBiometricsLockActivity's layouts and
 * stored attempt counters. Each callback posts its work to the activity's UI thread, because it
 * reads and writes the activity's views directly. Cancel paths route to the activity's back
 * handling. Lockout errors bump a string-stored attempt counter, store timer preferences, and
 * start the activity's lockout timer. Success plays a three-part checkmark animation and then
 * schedules navigation home.
 */
package com.lorverio.wedesign.ui.activities;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import com.lorverio.wedesign.utils.CheckView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.ui.helpers.DelayedHomeNavigator;

public class CheckBiometricsCallback extends BiometricPrompt.AuthenticationCallback {

    /**
     * Every callback reaches the activity's views, animators and prefsHelper through this
     * reference, so the callback must not outlive the activity.
     */
    public final CheckBiometricsLockActivity activity;

    public CheckBiometricsCallback(CheckBiometricsLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errorCode, final CharSequence errString) {
        // Codes that are not named below fall to the default branch, which only logs the code and
        // shows the system message as a toast.
        switch (errorCode) {
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON: {
                activity.runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        activity.onBackPressed ();
                    }
                });
                break;
            }
            case BiometricPrompt.ERROR_LOCKOUT: {
                // The count is read here, before the Runnable is posted, and read again inside it.
                // For example, a stored "9" passes this check, the Runnable writes "10", and the
                // blocked-user layout is shown. A stored "3" takes the else branch and becomes
                // "4". parseInt throws NumberFormatException if the stored value is not numeric.
                if (Integer.parseInt (activity.prefsHelper.getAttemptCount ()) >= Integer.parseInt ("9")) {
                    activity.runOnUiThread (new Runnable () {
                        @Override
                        public void run() {
                            int incrementAttempt = Integer.parseInt (activity.prefsHelper.getAttemptCount ()) + 1;
                            activity.prefsHelper.setAttemptCount (String.valueOf (incrementAttempt));
                            // Writes the string "30000" to the current-time preference and "1" to
                            // the timer-enabled preference before the timer starts. The same three
                            // writes appear in all three lockout paths, so they must be changed
                            // together.
                            activity.prefsHelper.editor.putString ("at_we_design_app_check_biometrics_wrong_attempts_current_time", "30000").apply ();
                            activity.prefsHelper.editor.putString ("at_we_design_app_check_biometrics_wrong_attempts_timer_enabled", "1").apply ();
                            activity.showLockoutState ();
                            // This branch differs from the else branch only here. Once the
                            // threshold is reached, the blocked-user layout replaces the lockout
                            // error layout.
                            activity.lockoutErrorLayout.setVisibility (View.GONE);
                            activity.blockedUserLayout.setVisibility (View.VISIBLE);
                            activity.startLockoutTimer ();
                        }
                    });
                } else {
                    activity.runOnUiThread (new Runnable () {
                        @Override
                        public void run() {
                            int incrementAttempt = Integer.parseInt (activity.prefsHelper.getAttemptCount ()) + 1;
                            activity.prefsHelper.setAttemptCount (String.valueOf (incrementAttempt));
                            activity.prefsHelper.editor.putString ("at_we_design_app_check_biometrics_wrong_attempts_current_time", "30000").apply ();
                            activity.prefsHelper.editor.putString ("at_we_design_app_check_biometrics_wrong_attempts_timer_enabled", "1").apply ();
                            activity.showLockoutState ();
                            activity.startLockoutTimer ();
                        }
                    });
                }
                break;
            }
            case BiometricPrompt.ERROR_USER_CANCELED: {
                activity.runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        activity.onBackPressed ();
                    }
                });
                break;
            }
            // Permanent lockout takes the same path as the under-threshold temporary lockout. It
            // never checks the threshold and never shows the blocked-user layout.
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT: {
                activity.runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        int incrementAttempt = Integer.parseInt (activity.prefsHelper.getAttemptCount ()) + 1;
                        activity.prefsHelper.setAttemptCount (String.valueOf (incrementAttempt));
                        activity.prefsHelper.editor.putString ("at_we_design_app_check_biometrics_wrong_attempts_current_time", "30000").apply ();
                        activity.prefsHelper.editor.putString ("at_we_design_app_check_biometrics_wrong_attempts_timer_enabled", "1").apply ();
                        activity.showLockoutState ();
                        activity.startLockoutTimer ();
                    }
                });
                break;
            }
            default: {
                activity.runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        Log.d ("Error Code", String.valueOf (errorCode));
                        Toast.makeText (activity, errString, Toast.LENGTH_SHORT).show ();
                    }
                });
            }
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        activity.runOnUiThread (new Runnable () {
            @Override
            public void run() {
                // The visibility calls leave only successLayout visible. authenticateLayout is set
                // to INVISIBLE rather than GONE, so it still takes up space in the layout.
                activity.showCheckLayout ();
                activity.biometricsLayout.setVisibility (View.GONE);
                activity.lockoutErrorLayout.setVisibility (View.GONE);
                activity.successLayout.setVisibility (View.VISIBLE);
                activity.blockedUserLayout.setVisibility (View.GONE);
                activity.authenticateLayout.setVisibility (View.INVISIBLE);
                activity.resetLayout.setVisibility (View.GONE);
                CheckView checkView = activity.biometricCheckView;
                checkView.checked = true;
                // Listeners are removed before they are added again. Without this, a repeat
                // success on the same CheckView would stack duplicate update listeners onto each
                // animator.
                checkView.primaryAnimator.removeAllUpdateListeners ();
                checkView.primaryAnimator.setDuration (300L).setInterpolator (checkView.interpolator);
                checkView.primaryAnimator.addUpdateListener (checkView.primaryUpdateListener);
                checkView.secondaryAnimator.removeAllUpdateListeners ();
                checkView.secondaryAnimator.setDuration (300L).setInterpolator (checkView.interpolator);
                checkView.secondaryAnimator.addUpdateListener (checkView.secondaryUpdateListener);
                checkView.delayedAnimator.removeAllUpdateListeners ();
                // The delayed part starts at 280 ms and runs for 250 ms, so it ends at 530 ms. The
                // primary and secondary parts end at 300 ms.
                checkView.delayedAnimator.setDuration (250L).setStartDelay (280L);
                checkView.delayedAnimator.setInterpolator (new FastOutSlowInInterpolator ());
                checkView.delayedAnimator.addUpdateListener (checkView.delayedUpdateListener);
                checkView.primaryAnimator.start ();
                checkView.secondaryAnimator.start ();
                checkView.delayedAnimator.start ();
                // A Handler created with no argument binds to the current thread's looper, which
                // is the UI thread here. Navigation fires at 500 ms, slightly before the delayed
                // animator finishes at 530 ms.
                new Handler ().postDelayed (new DelayedHomeNavigator (activity), 500);
            }
        });
    }

    /**
     * A single rejected attempt does nothing here; the attempt counter and layouts change only
     * through onAuthenticationError and onAuthenticationSucceeded.
     */
    @Override
    public void onAuthenticationFailed() {
    }
}
