/*
 * Moves the text cursor of TextEditorDialogFragment's editText to just after its last character,
 * and does nothing while editText is null.
 */
package app.ui.helpers;

import android.text.Selection;

import com.lorverio.wedesign.ui.activities.TextEditorDialogFragment;

public class CursorToEndRunnable implements Runnable {
    public final TextEditorDialogFragment fragment;

    public CursorToEndRunnable(TextEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.editText != null) {
            Selection.setSelection(fragment.editText.getText(), fragment.editText.length());
        }
    }
}
