/*
 * show builds the dialog, fills in the message and shows it at once, returning it so the caller
 * can dismiss it when the request ends.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.evterio.base.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.base_custom_progress_layout);
    }

    public static CustomProgress show(Context context, String message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        ((TextView) dialog.findViewById(R.id.base_progress_message)).setText(message);
        // With cancelable true, back closes it and cancelListener runs; with false, only the
        // caller's dismiss closes it.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
