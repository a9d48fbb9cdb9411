package com.torleren.chibo.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Empty check and one app-wide loading dialog.
 */
public class CommonUtil {

	private static ProgressDialog loadingDialog;

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	/** Shows the loading dialog (theme -1: default), replacing one still shown. */
	public static void showLoadingDialog(Context context, String message, int theme) {
		dismissLoadingDialog();
		loadingDialog = theme == -1 ? new ProgressDialog(context) : new ProgressDialog(context, theme);
		loadingDialog.setMessage(message);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	public static void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}
}
