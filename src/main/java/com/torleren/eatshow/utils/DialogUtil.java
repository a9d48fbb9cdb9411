package com.torleren.eatshow.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the waiting dialog of a request.
 */
public class DialogUtil {

    /** A shown, cancelable spinner with the message; the listener (may be null) hears a cancel. */
    public static ProgressDialog showProgressDialog(Context context, String msg,
                                                    DialogInterface.OnCancelListener onCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
        return dialog;
    }
}
