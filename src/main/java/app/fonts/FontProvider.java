/*
 * Lists the .ttf files under the assets fonts folder, sorted by file name, as font names with the
 * extension cut off. Each typeface is loaded on first request and cached in a map. A name not in
 * the list is swapped for DejaVuSans before the cache lookup, so the fallback is cached as well.
 */
package app.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor's fonts: each file assets/fonts/NAME.ttf is the font NAME. Typefaces are loaded once;
 * an unknown name gives the default font.
 */
public class FontProvider {
    public final String defaultFont = "DejaVuSans";
    private final AssetManager assets;
    private final List<String> fontNames = new ArrayList<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Context context, Resources resources) {
        assets = resources.getAssets();
        try {
            String[] files = assets.list("fonts");
            Arrays.sort(files);
            for (String file : files) {
                fontNames.add(file.substring(0, file.length() - ".ttf".length()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The names of the bundled fonts, sorted. */
    public List<String> getFontNames() {
        return fontNames;
    }

    public Typeface getTypeface(String name) {
        if (!fontNames.contains(name)) {
            name = defaultFont;
        }
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, "fonts/" + name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
