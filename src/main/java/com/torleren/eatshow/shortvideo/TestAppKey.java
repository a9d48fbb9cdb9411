package com.torleren.eatshow.shortvideo;

/**
 * The app key of the cloud video account (recording and upload SDKs); put the app's own key here.
 */
public class TestAppKey {
    public static final String APP_KEY = "YOUR_VOD_APP_KEY";
}
