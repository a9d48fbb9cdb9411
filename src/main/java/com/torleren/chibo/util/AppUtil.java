package com.torleren.chibo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows an error message to the user.
 */
public class AppUtil {

	public static void showError(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
