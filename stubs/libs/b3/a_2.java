/*
 * Stand-in for the colour picker library's click listener (QuadFlask colorpicker,
 * ColorPickerClickListener), which no registry serves. The positive button of b_2's dialog
 * hands the picked colour to it.
 */
package b3;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
