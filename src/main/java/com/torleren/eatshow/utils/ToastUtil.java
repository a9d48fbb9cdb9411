package com.torleren.eatshow.utils;

import android.content.Context;
import android.widget.Toast;

import com.torleren.chibo.EatShowApp;

/**
 * Short and long toasts; showToast uses the application context, so it needs none.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(EatShowApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
