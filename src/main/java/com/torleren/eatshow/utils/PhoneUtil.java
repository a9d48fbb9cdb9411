package com.torleren.eatshow.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's brand and identifier, sent at sign-up and third-party login.
 */
public class PhoneUtil {

    private static PhoneUtil instance;
    private final Context context;

    private PhoneUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneUtil(context);
        }
        return instance;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** The device id; the Android id when the phone state may not be read. */
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            LogUtils.d("无法读取设备号：" + e.getMessage());
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
