/*
 * Wraps an indeterminate ProgressDialog in a DialogFragment. The message is a string resource id
 * kept in the fragment arguments, so the dialog can be rebuilt with the same text when the
 * fragment is recreated.
 */
package com.brisator.dota.dotadraft;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * An indeterminate progress dialog with the given message.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String MESSAGE = "message";

    public static ProgressDialogFragment newInstance(int messageId) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt(MESSAGE, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(getArguments().getInt(MESSAGE)));
        // Shows no progress value, so callers only show and dismiss it.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
