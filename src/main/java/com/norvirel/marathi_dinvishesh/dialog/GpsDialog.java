package com.norvirel.marathi_dinvishesh.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the "Text" argument with an OK button that closes the dialog.
 */
public class GpsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), getTheme())
                .setMessage(getArguments().getString("Text"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
