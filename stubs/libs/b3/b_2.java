/*
 * Stand-in for the colour picker library's dialog builder (QuadFlask colorpicker,
 * ColorPickerDialogBuilder), which no registry serves. It keeps the names the app calls:
 * h = setTitle, e = initialColor, i = wheelType, c = the picker view (density), g = positive
 * button, f = negative button, a = build. The dialog shows ColorPaletteView: the user taps a
 * colour, and OK hands it to the a_2 listener.
 */
package b3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

public class b_2 {
    public final ColorPaletteView c;
    private final AlertDialog.Builder builder;

    public b_2(Context context) {
        builder = new AlertDialog.Builder(context);
        c = new ColorPaletteView(context);
        FrameLayout frame = new FrameLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, 0);
        frame.addView(c);
        builder.setView(frame);
    }

    public b_2 h(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public b_2 e(int color) {
        c.setSelectedColor(color);
        return this;
    }

    /** Wheel type (0 flower, 1 circle): the palette looks the same for both. */
    public b_2 i(int wheelType) {
        c.wheelType = wheelType;
        return this;
    }

    public b_2 g(int textId, final a_2 listener) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, c.getSelectedColor(), new Integer[]{c.getSelectedColor()});
            }
        });
        return this;
    }

    public b_2 f(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public Dialog a() {
        return builder.create();
    }
}
