package app.fonts;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/** Tints a footer icon with the colour of a colour resource. */
public class IconColorizer {
    public static void applyColor(Activity activity, @ColorRes int color, AppCompatImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(activity, color));
    }
}
