/*
 * Keeps the IM account and token in the app's private "eatshow_im" SharedPreferences, which are
 * opened afresh through the application instance on each call. Saves use apply(), so the disk
 * write happens in the background, and the account reads back as null until one has been saved.
 */
package com.torleren.eatshow.eatlive.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torleren.chibo.EatShowApp;

/**
 * The IM account and token of the last IM login.
 */
public class AuthPreferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        prefs().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return prefs().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        prefs().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    private static SharedPreferences prefs() {
        return EatShowApp.getInstance().getSharedPreferences("eatshow_im", Context.MODE_PRIVATE);
    }
}
