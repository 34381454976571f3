/*
 * Stores the active business as nine strings in the private preferences file
 * at_we_design_user_business_pref and reads them back by key. saveBusinessData writes every field
 * through one shared editor and commits synchronously, so getters called right after it see the
 * new values. Each getter returns an empty string for a key never saved. The alias getters at the
 * end forward to the id, name or logo getters, so their values change whenever those do.
 */
package app.fonts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The active business: its details and logo, shown on Home and printed in the poster footer.
 */
public class BusinessPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    /**
     * One editor is created per instance and reused by every save, so all the puts from one call
     * are written by the single commit at its end.
     */
    public final SharedPreferences.Editor editor;

    public BusinessPreferences(Context context) {
        preferences = context.getSharedPreferences("at_we_design_user_business_pref", Context.MODE_PRIVATE);
        // sharedPreferences refers to the same object as preferences, so reading through either
        // gives the same values.
        sharedPreferences = preferences;
        editor = preferences.edit();
    }

    /**
     * A null argument removes that key, as SharedPreferences.Editor.putString does with null, so
     * its getter then returns the empty default.
     */
    public void saveBusinessData(String id, String name, String email, String mobile, String website,
                                 String address, String categoryId, String categoryName, String logoUrl) {
        editor.putString("business_id", id);
        editor.putString("business_name", name);
        editor.putString("business_email", email);
        editor.putString("business_mobile", mobile);
        editor.putString("business_website", website);
        editor.putString("business_address", address);
        editor.putString("business_category_id", categoryId);
        editor.putString("business_category_name", categoryName);
        editor.putString("business_logo_url", logoUrl);
        editor.commit();
    }

    public String getBusinessId() {
        return preferences.getString("business_id", "");
    }

    public String getBusinessName() {
        return preferences.getString("business_name", "");
    }

    public String getBusinessLogo() {
        return preferences.getString("business_logo_url", "");
    }

    public String getEmail() {
        return preferences.getString("business_email", "");
    }

    public String getMobile() {
        return preferences.getString("business_mobile", "");
    }

    public String getWebsite() {
        return preferences.getString("business_website", "");
    }

    public String getAddress() {
        return preferences.getString("business_address", "");
    }

    // The editors' names for the same values: the business id goes with each upload, the business
    // name is the default text layer and the logo the round image layer.
    public String getUserKey() {
        return getBusinessId();
    }

    public String getDesignId() {
        return getBusinessId();
    }

    public String getFirstDrawFlag() {
        return getBusinessName();
    }

    public String getText() {
        return getBusinessName();
    }

    public String getPendingImageUrl() {
        return getBusinessName();
    }

    public String getDefaultContent() {
        return getBusinessName();
    }

    public String getSecondDrawFlag() {
        return getBusinessLogo();
    }

    public String getCustomImageUrl() {
        return getBusinessLogo();
    }

    public String getTextFilter() {
        return getBusinessLogo();
    }
}
