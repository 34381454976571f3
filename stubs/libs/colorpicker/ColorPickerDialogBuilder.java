/*
 * Stand-in for the colour picker library's dialog builder (QuadFlask colorpicker,
 * ColorPickerDialogBuilder), which no registry serves. The dialog shows ColorPaletteView
 * (paletteView, whose density the app sets): the user taps a colour, and OK hands it to the
 * ColorPickerClickListener.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

public class ColorPickerDialogBuilder {
    public final ColorPaletteView paletteView;
    private final AlertDialog.Builder builder;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        paletteView = new ColorPaletteView(context);
        FrameLayout frame = new FrameLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, 0);
        frame.addView(paletteView);
        builder.setView(frame);
    }

    public ColorPickerDialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        paletteView.setSelectedColor(color);
        return this;
    }

    /** Wheel type (0 flower, 1 circle): the palette looks the same for both. */
    public ColorPickerDialogBuilder wheelType(int wheelType) {
        paletteView.wheelType = wheelType;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textId, final ColorPickerClickListener listener) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, paletteView.getSelectedColor(), new Integer[]{paletteView.getSelectedColor()});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public Dialog build() {
        return builder.create();
    }
}
