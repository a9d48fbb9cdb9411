/*
 * Wraps AlertDialog.Builder in a chain that must begin with builder(), since every setter writes
 * to the builder and would fail while it is null. show() creates the dialog and, once it is on
 * screen, replaces each button's click handling so the stored listener runs first and dismiss()
 * then closes the dialog. Listeners live in fields and are read at click time.
 */
package com.torleren.eatshow.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm dialog built in a chain: builder().setMsg(..).setPositiveButton(..).show(). Each button
 * runs its listener, if any, and closes the dialog.
 */
public class CustomAlertDialog {

    private final Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public CustomAlertDialog builder() {
        // A new builder each call, so calling it again drops all settings made so far.
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public CustomAlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public CustomAlertDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveListener = listener;
        // No builder listener here; the real handler is attached in onShow.
        builder.setPositiveButton(text, null);
        return this;
    }

    public CustomAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeListener = listener;
        builder.setNegativeButton(text, null);
        return this;
    }

    public void show() {
        dialog = builder.create();
        // getButton gives null before the dialog is shown, so the buttons are wired in onShow
        // rather than right after create.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Null when no positive button was set, hence the check.
                View positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positive != null) {
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                positiveListener.onClick(v);
                            }
                            // The listener runs while the dialog is still showing, and only then
                            // does it close.
                            dismiss();
                        }
                    });
                }
                View negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negative != null) {
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeListener != null) {
                                negativeListener.onClick(v);
                            }
                            dismiss();
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before show() or once the dialog is already closed, so repeated calls are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
