/*
 * Reads the app lock method from a private SharedPreferences file. getAuthMethod only forwards to
 * getMethodId, and both return an empty string when no method has been stored.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app lock setting: which method guards the app ("1" = biometrics, "" = none).
 */
public class AuthPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AuthPreferences(Context context) {
        preferences = context.getSharedPreferences("at_we_design_app_auth_security_settings_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getMethodId() {
        return preferences.getString("at_we_design_app_auth_security_settings_pref_method_id", "");
    }

    public String getAuthMethod() {
        return getMethodId();
    }
}
