/*
 * Cancel handler for the footer color picker; it ignores its fragment argument and does nothing,
 * so the saved color stays unchanged.
 */
package app.callbacks;

import android.content.DialogInterface;

public class ColorPickerCancelListener implements DialogInterface.OnClickListener {
    public ColorPickerCancelListener(FooterSettingsFragment footerSettingsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
