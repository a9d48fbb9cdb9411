package com.torleren.chibo.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Tells whether runtime permissions still have to be asked for.
 */
public class PermissionHelper {

	private final Activity activity;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	/** True when any of the permissions is not granted yet. */
	public boolean needRequest(List<String> permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}
}
