package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The biometric lock screen's lockout state: whether the lockout timer runs ("1"/"0"), the milliseconds
 * it has left, and how many lockouts there have been, all kept as strings.
 */
public class LockoutPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public LockoutPrefs(Context context) {
        preferences = context.getSharedPreferences("at_we_design_app_check_biometrics_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** Puts "0" for each lockout value that has never been saved. */
    public void initialize() {
        String[] keys = {"at_we_design_app_check_biometrics_wrong_attempts_timer_enabled",
                "at_we_design_app_check_biometrics_wrong_attempts_current_time",
                "at_we_design_app_check_biometrics_wrong_attempts_timer_count"};
        for (String key : keys) {
            if (!preferences.contains(key)) {
                editor.putString(key, "0");
            }
        }
        editor.apply();
    }

    public String getTimerEnabled() {
        return preferences.getString("at_we_design_app_check_biometrics_wrong_attempts_timer_enabled", "");
    }

    public String getAttemptCount() {
        return preferences.getString("at_we_design_app_check_biometrics_wrong_attempts_timer_count", "0");
    }

    public void setAttemptCount(String count) {
        editor.putString("at_we_design_app_check_biometrics_wrong_attempts_timer_count", count).apply();
    }

    public void saveRemainingMillis(String millis) {
        editor.putString("at_we_design_app_check_biometrics_wrong_attempts_current_time", millis).apply();
    }
}
