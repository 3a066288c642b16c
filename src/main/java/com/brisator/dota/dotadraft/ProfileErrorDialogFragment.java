/*
 * Shows an alert whose message is a string resource id passed through newInstance, with Try again
 * and Cancel buttons forwarded to the host activity. The id is kept in the fragment arguments, so
 * it is still there when the fragment is recreated. The listener interface extends
 * ProfileDialogFragment's, so one activity implementation can handle both dialogs and tell them
 * apart by the DialogFragment passed in.
 */
package com.brisator.dota.dotadraft;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * Shows a profile error; its positive button lets the hosting activity try again.
 */
public class ProfileErrorDialogFragment extends DialogFragment {

    /**
     * Bundle key written by newInstance and read back in onCreateDialog.
     */
    private static final String MESSAGE = "message";

    /**
     * Adds no methods, but the cast in onAttach needs the activity to declare this type;
     * implementing only the parent interface fails the cast.
     */
    public interface NoticeDialogListener extends ProfileDialogFragment.NoticeDialogListener {
    }

    NoticeDialogListener mListener;

    public static ProfileErrorDialogFragment newInstance(int messageId) {
        ProfileErrorDialogFragment fragment = new ProfileErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt(MESSAGE, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mListener = (NoticeDialogListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt(MESSAGE))
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogPositiveClick(ProfileErrorDialogFragment.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogNegativeClick(ProfileErrorDialogFragment.this);
                    }
                })
                .create();
    }
}
