package com.torleren.chibo.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Prompt dialogs and a progress dialog.
 */
public class DialogUtil {

	/**
	 * A dialog with an ok and a cancel button; icon -1 for none, a null cancel text for no cancel
	 * button. A null listener just closes the dialog.
	 */
	public static AlertDialog showDialog(Context context, int icon, String title, String message, String ok,
			String cancel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (icon != -1) {
			builder.setIcon(icon);
		}
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(ok, okListener);
		if (cancel != null) {
			builder.setNegativeButton(cancel, cancelListener);
		}
		return builder.show();
	}

	/** A dialog with one button. */
	public static AlertDialog showDialog(Context context, String title, String message, String ok,
			DialogInterface.OnClickListener okListener) {
		return showDialog(context, -1, title, message, ok, null, okListener, null);
	}

	public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
