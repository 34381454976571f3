package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor's text settings: the chosen font and its colour.
 */
public class FontPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public FontPrefs(Context context) {
        preferences = context.getSharedPreferences("at_we_design_editor_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** Keeps the font last chosen in the editor. */
    public void setFontName(String fontName) {
        editor.putString("editor_font_name", fontName);
        editor.apply();
    }

    public void onTextEdited(String fontName) {
        setFontName(fontName);
    }
}
