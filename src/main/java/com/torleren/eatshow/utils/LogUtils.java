/*
 * Thin wrappers over android.util.Log: the one-argument forms log under the shared eatshow tag,
 * the two-argument forms under the caller's tag.
 */
package com.torleren.eatshow.utils;

import android.util.Log;

/**
 * Log lines of the eatshow screens under one tag.
 */
public class LogUtils {

    private static final String TAG = "eatshow";

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null" instead of handing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void exception(Exception e) {
        // Logs the stack trace along with the message, which may itself be null.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
