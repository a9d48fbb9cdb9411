package com.torleren.chibo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * App-wide settings: the manifest's meta-data, and the server address that both generations of
 * the app send their requests to.
 */
public class AppConfig {

	/** Setting (system property) that points the app at another server. */
	public static final String SERVER_URL_SETTING = "eatshow.server";
	public static final String DEFAULT_SERVER_URL = "http://www.share.example:8096/liveshow/";

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** The server address, ending in "/". */
	public static String getServerUrl() {
		String url = System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL);
		return url.endsWith("/") ? url : url + "/";
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
