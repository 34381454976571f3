/*
 * Reads server-sent settings from the private preferences file at_we_design_settings_pref.
 * sharedPreferences is the same object as preferences. Each getter returns an empty string when
 * its key was never saved.
 */
package app.fonts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings the server sends: premium design contacts and the privacy policy.
 */
public class AppPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("at_we_design_settings_pref", Context.MODE_PRIVATE);
        sharedPreferences = preferences;
        editor = preferences.edit();
    }

    public String getWhatsAppNumber() {
        return preferences.getString("settings_premium_images_whatsapp_number", "");
    }

    public String getLinkedInUrl() {
        return preferences.getString("settings_premium_images_linked_in_url", "");
    }
}
