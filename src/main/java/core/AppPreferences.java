package core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app runs for the first time, so the introduction slides show once.
 */
public class AppPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("at_we_design_app_intro_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setFirstTimeLaunch(boolean firstTime) {
        editor.putBoolean("IsFirstTimeLaunch", firstTime);
        editor.commit();
    }
}
