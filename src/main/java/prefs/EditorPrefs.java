/*
 * Reads and writes the editor's footer settings in one private SharedPreferences file, one key per
 * setting. Each short-named getter or setter only forwards to its longer-named pair, so both names
 * always touch the same key. Setters put their value and call apply at once; apply updates the
 * in-memory values immediately and writes to disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor's footer settings: style, colour and which business details it shows.
 */
public class EditorPrefs {
    public final SharedPreferences preferences;
    /**
     * One editor is shared by both setters. Each setter applies right after its own put, so a
     * setting never waits on another call to be saved.
     */
    public final SharedPreferences.Editor editor;

    public EditorPrefs(Context context) {
        preferences = context.getSharedPreferences("at_we_design_editor_footer_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getFooterStyleId() {
        return preferences.getString("editor_footer_style_id", "");
    }

    public String getFooterTemplate() {
        return getFooterStyleId();
    }

    public void setFooterStyleId(String styleId) {
        editor.putString("editor_footer_style_id", styleId);
        editor.apply();
    }

    public void setFooterStyle(String styleId) {
        setFooterStyleId(styleId);
    }

    public String getFooterStatusId() {
        // Returns an empty string while no status id has been stored.
        return preferences.getString("editor_footer_status_id", "");
    }

    public int getFooterColor() {
        // Returns 0 while no colour is stored; as an ARGB int that is fully transparent.
        return preferences.getInt("editor_footer_color", 0);
    }

    public void setFooterColor(int color) {
        editor.putInt("editor_footer_color", color);
        editor.apply();
    }

    public boolean isPhoneEnabled() {
        // Each detail counts as shown until false is stored under its key; the email, website and
        // address keys follow the same rule.
        return preferences.getBoolean("editor_footer_is_phone_enabled", true);
    }

    public boolean isMobileShown() {
        return isPhoneEnabled();
    }

    public boolean isEmailEnabled() {
        return preferences.getBoolean("editor_footer_is_email_enabled", true);
    }

    public boolean isEmailShown() {
        return isEmailEnabled();
    }

    public boolean isWebsiteEnabled() {
        return preferences.getBoolean("editor_footer_is_website_enabled", true);
    }

    public boolean isWebsiteShown() {
        return isWebsiteEnabled();
    }

    public boolean isAddressEnabled() {
        return preferences.getBoolean("editor_footer_is_address_enabled", true);
    }

    public boolean isAddressShown() {
        return isAddressEnabled();
    }
}
