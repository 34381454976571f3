/*
 * Stand-in for the colour picker library's click listener (QuadFlask colorpicker,
 * ColorPickerClickListener), which no registry serves. The positive button of
 * ColorPickerDialogBuilder's dialog hands the picked colour to it.
 */
package colorpicker;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
