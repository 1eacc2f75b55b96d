/*
 * Builds a blocking loading dialog: each instance inflates the progress layout into a plain Dialog
 * with a see-through window and turns cancelling off.
 */
package com.valvotor.kiyas_customer.Others;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valvotor.kiyas_customer.R;

/**
 * Loading dialog showing the app's progress layout.
 */
public class LottieDialogFragment extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate the dialog after
     * a configuration change.
     */
    public LottieDialogFragment() {
    }

    public static LottieDialogFragment newInstance() {
        return new LottieDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.addprogressdialog);
        // The transparent background means only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }
}
