package com.torleren.eatshow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.torleren.chibo.EatShowApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Key/value settings of the eatshow screens (login data, location, search history), kept in one
 * preferences file shared with EatShowApp.isLogin().
 */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(EatShowApp.EATSHOW_PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A list of strings stored as JSON; empty when none was stored.
     */
    public static List<String> getDataList(Context context, String key) {
        String json = prefs(context).getString(key, null);
        return json == null ? new ArrayList<String>() : JSON.parseArray(json, String.class);
    }

    public static void setDataList(Context context, String key, List<String> list) {
        prefs(context).edit().putString(key, JSON.toJSONString(list)).apply();
    }
}
