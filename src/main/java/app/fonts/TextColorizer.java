package app.fonts;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/** Gives a footer text the colour of a colour resource. */
public class TextColorizer {
    public static void applyColor(Activity activity, @ColorRes int color, AppCompatTextView textView) {
        textView.setTextColor(ContextCompat.getColor(activity, color));
    }
}
