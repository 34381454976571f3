/*
 * A full-screen, transparent dialog that edits one string and streams each change to its host
 * activity. The host must implement OnTextEditListener, which onAttach checks. The starting text
 * comes from the "editor_text_arg" argument. Focus and the soft keyboard are requested after each
 * resume, and a tap on the root view dismisses the dialog.
 */
package com.lorverio.wedesign.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorverio.wedesign.R;

import app.ui.helpers.CursorToEndRunnable;

/**
 * Uses the framework android.app.DialogFragment, so the host lifecycle callbacks here are the
 * framework ones, not the AndroidX ones.
 */
public class TextEditorDialogFragment extends DialogFragment {

    public EditText editText;
    /**
     * Set in onAttach and cleared in onDetach. The text watcher checks it for null so that edits
     * made after detach are ignored.
     */
    public OnTextEditListener listener;

    @Deprecated
    public TextEditorDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach (activity);
        // Fails fast at attach time rather than at the first edit, if the host cannot receive text
        // updates.
        if (activity instanceof OnTextEditListener) {
            listener = (OnTextEditListener) activity;
        } else {
            throw new IllegalStateException (activity.getClass ().getName ()
                    + " must implement " + OnTextEditListener.class.getName ()
            );
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog (savedInstanceState);
        // Feature requests must come before the dialog's content is set, which is why they are
        // made here and not in onStart.
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature (Window.FEATURE_RIGHT_ICON);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate (R.layout.text_editor_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        Bundle arguments = getArguments ();
        String text = "";
        // Without arguments, the editor starts empty.
        if (arguments != null) {
            text = arguments.getString ("editor_text_arg");
        }
        editText = view.findViewById (R.id.edit_text_view);
        editText.setText (text);
        // The cursor move is posted so it runs after the view has laid out the text set just
        // above.
        editText.post (new CursorToEndRunnable (this));
        // The watcher is added after setText, so the initial text is not reported back to the
        // listener as an edit. Every later change, including deletions, sends the full current
        // string.
        editText.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.onTextEdited (editable.toString ());
                }
            }
        });
        // The root fills the whole window, which onStart sets to MATCH_PARENT, so a tap on it
        // dismisses the dialog.
        view.findViewById (R.id.text_editor_root).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                dismiss ();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume ();
        // Posting waits until the EditText is attached and can take focus. Calling showSoftInput
        // on a view that has no focus yet would not open the keyboard.
        editText.post (new Runnable () {
            @Override
            public void run() {
                editText.setFocusableInTouchMode (true);
                editText.setFocusable (true);
                editText.requestFocus ();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity ().getSystemService (Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput (editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart ();
        Dialog dialog = getDialog ();
        if (dialog != null) {
            Window window = dialog.getWindow ();
            if (window != null) {
                Drawable backgroundDrawable = new ColorDrawable (Color.TRANSPARENT);
                // A transparent background, a full-window layout and a dim amount of 0 make the
                // dialog look like an overlay on the activity rather than a framed box.
                window.setBackgroundDrawable (backgroundDrawable);
                int width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setLayout (width, height);
                WindowManager.LayoutParams params = window.getAttributes ();
                window.setDimAmount (0.0F);
                window.setAttributes (params);
            }
        }
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so that no later text change reaches a detached host.
        listener = null;
        super.onDetach ();
    }

    @Override
    public void dismiss() {
        super.dismiss ();
        System.gc ();
        Runtime.getRuntime ().gc ();
    }

    public interface OnTextEditListener {
        void onTextEdited(String text);
    }

}
