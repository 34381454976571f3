/*
 * Holds the signed-in user's state in a private SharedPreferences file and owns the separate
 * preference stores for business details, app settings, editor footer, font, editor mode and auth
 * security. isLoggedIn and the getters read the main file. clearSession removes the session keys
 * from every store. logout queues a POST to the server, and both of its listeners call
 * clearSession, so the local state is wiped whether the server call succeeds or fails.
 */
package app.fonts;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.lorverio.wedesign.utils.AtClass;

import prefs.AuthPreferences;
import prefs.EditorModePrefs;
import prefs.EditorPrefs;
import prefs.FontPrefs;
import network.VolleySingleton;

public class SessionManager {
    public SharedPreferences prefs;
    /**
     * Obtained once in the constructor and reused, so removals from different calls pile up on the
     * same editor until the next commit.
     */
    public final SharedPreferences.Editor editor;
    public Context context;

    public AtClass atUtils;
    public BusinessPreferences businessPreferences;
    public AppPreferences settingsPreferences;
    public AuthPreferences authSecurityPreferences;
    public EditorPrefs footerPreferences;
    public FontPrefs fontPreferences;
    public EditorModePrefs editorTypePreferences;

    public SessionManager(Context context) {
        this.context = context;
        atUtils = new AtClass();
        fontPreferences = new FontPrefs(context);
        footerPreferences = new EditorPrefs(context);
        businessPreferences = new BusinessPreferences(context);
        settingsPreferences = new AppPreferences(context);
        editorTypePreferences = new EditorModePrefs(context);
        authSecurityPreferences = new AuthPreferences(context);


        // All six helper stores are created before this main file is opened. Each exposes its own
        // editor, which clearSession uses.
        prefs = context.getSharedPreferences("at_we_design_user_pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Removes only the listed keys from each store, and commits each store separately. Any other
     * keys in those files stay. Removing IS_LOGIN makes isLoggedIn return false from then on.
     */
    public void clearSession() {
        editor.remove("user_id");
        editor.remove("user_mobile_number");
        editor.remove("IS_LOGIN");
        // commit writes synchronously on the calling thread and returns before the next store is
        // touched.
        editor.commit();

        footerPreferences.editor.remove("editor_footer_is_phone_enabled");
        footerPreferences.editor.remove("editor_footer_is_email_enabled");
        footerPreferences.editor.remove("editor_footer_is_address_enabled");
        footerPreferences.editor.remove("editor_footer_is_website_enabled");
        footerPreferences.editor.remove("editor_footer_color");
        footerPreferences.editor.remove("editor_footer_status_id");
        footerPreferences.editor.remove("editor_footer_style_id");
        footerPreferences.editor.commit();

        fontPreferences.editor.remove("editor_font_name");
        fontPreferences.editor.remove("editor_font_color");
        fontPreferences.editor.commit();

        businessPreferences.editor.remove("business_id");
        businessPreferences.editor.remove("business_name");
        businessPreferences.editor.remove("business_email");
        businessPreferences.editor.remove("business_mobile");
        businessPreferences.editor.remove("business_website");
        businessPreferences.editor.remove("business_address");
        businessPreferences.editor.remove("business_category_id");
        businessPreferences.editor.remove("business_category_name");
        businessPreferences.editor.remove("business_logo_url");
        businessPreferences.editor.remove("business_logo_uri");
        businessPreferences.editor.commit();

        settingsPreferences.editor.remove("settings_premium_images_description");
        settingsPreferences.editor.remove("settings_premium_images_location");
        settingsPreferences.editor.remove("settings_premium_images_location_latitude");
        settingsPreferences.editor.remove("settings_premium_images_location_longitude");
        settingsPreferences.editor.remove("settings_premium_images_note");
        settingsPreferences.editor.remove("settings_premium_images_whatsapp_number");
        settingsPreferences.editor.remove("settings_premium_images_facebook_url");
        settingsPreferences.editor.remove("settings_premium_images_instagram_url");
        settingsPreferences.editor.remove("settings_premium_images_twitter_url");
        settingsPreferences.editor.remove("settings_premium_images_skype_url");
        settingsPreferences.editor.remove("settings_premium_images_youtube_url");
        settingsPreferences.editor.remove("settings_premium_images_linked_in_url");
        settingsPreferences.editor.remove("settings_premium_images_mail_url");
        settingsPreferences.editor.remove("privacy_policy_url");
        settingsPreferences.editor.commit();

        editorTypePreferences.editor.remove("editor_type_id");
        editorTypePreferences.editor.commit();

        authSecurityPreferences.editor.remove("at_we_design_app_auth_security_settings_pref_method_id");
        authSecurityPreferences.editor.remove("at_we_design_app_auth_security_settings_pref_method_name");
        authSecurityPreferences.editor.remove("at_we_design_app_auth_security_settings_pref_pin");
        authSecurityPreferences.editor.commit();
    }

    /**
     * Builds the request with this session, so its parameters are read from the current user id
     * when Volley sends it. clearSession must not run before that, or the server receives an empty
     * user id.
     */
    public void logout() {
        LogoutRequest req = new LogoutRequest(this,
                Request.Method.POST,
                "https://backend.example/we-design/at-panel/api/user/api-logout.php",
                new LogoutResponseListener(this),
                new LogoutErrorListener(this));
        // Queues the request on the shared Volley queue and returns at once. The session is
        // cleared later, in a listener callback.
        VolleySingleton.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Gives false when the flag was never stored or has been removed by clearSession.
     */
    public boolean isLoggedIn() {
        return prefs.getBoolean("IS_LOGIN", false);
    }

    /**
     * Gives an empty string when no id is stored. LogoutRequest sends this value as user_id.
     */
    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    /**
     * Gives an empty string when no number is stored.
     */
    public String getUserMobileNumber() {
        return prefs.getString("user_mobile_number", "");
    }
}
