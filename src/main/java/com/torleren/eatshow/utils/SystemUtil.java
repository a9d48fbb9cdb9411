/*
 * Reads the installed app's version name from the package manager.
 */
package com.torleren.eatshow.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class SystemUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text when the package lookup fails; versionName itself may also be null.
            return "";
        }
    }
}
