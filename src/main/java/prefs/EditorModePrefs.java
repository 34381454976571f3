package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which editor is open: a template design or the user's own photo.
 */
public class EditorModePrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public EditorModePrefs(Context context) {
        preferences = context.getSharedPreferences("at_we_design_image_editor_type_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getEditorMode() {
        return preferences.getString("editor_type_id", "");
    }
}
