/*
 * Dialog click listener that does nothing on any click; the activity passed to its constructor is
 * not stored.
 */
package app.ui.helpers;

import android.content.DialogInterface;

import com.lorverio.wedesign.ui.activities.CustomizeImageMainActivity;

public class CustomizeNoOpClickListener implements DialogInterface.OnClickListener {
    public CustomizeNoOpClickListener(CustomizeImageMainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
