/*
 * Builds an alert dialog with a single-line text field and passes its OK and Cancel clicks to the
 * hosting activity through NoticeDialogListener. The host is captured in onAttach, which runs
 * before onCreateDialog, so the button handlers can use mListener. On OK the typed text goes into
 * ProfileActivity's static username before the listener is called, so the host already sees the
 * new value in its callback.
 */
package com.brisator.dota.dotadraft;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Asks for a Steam id or vanity name; the hosting activity gets the button clicks.
 */
public class ProfileDialogFragment extends DialogFragment {

    public interface NoticeDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);

        void onDialogNegativeClick(DialogFragment dialog);
    }

    NoticeDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement
        // NoticeDialogListener, so every activity that shows this dialog must implement it.
        mListener = (NoticeDialogListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the anonymous OK handler can read the text when the button is pressed.
        final EditText input = new EditText(getActivity());
        input.setHint(R.string.account_hint);
        input.setSingleLine();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.account_button)
                .setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ProfileActivity reads the entered name or id from here
                        ProfileActivity.username = input.getText().toString();
                        mListener.onDialogPositiveClick(ProfileDialogFragment.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel leaves ProfileActivity.username as it was.
                        mListener.onDialogNegativeClick(ProfileDialogFragment.this);
                    }
                })
                .create();
    }
}
