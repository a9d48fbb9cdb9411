// Stand-in for the UMeng analytics SDK: keeps the signed-in profile in memory, times screens and
// pages in the log, and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics entry point. The account sign-in/sign-off calls record which profile (provider and
 * user id) is signed in; each screen (resume to pause) and each named page (start to end) is
 * timed and its duration logged. Nothing else is recorded.
 */
public class MobclickAgent {

	private static String provider;
	private static String puid;
	private static final Map<String, Long> startedAt = new HashMap<String, Long>();

	public static void onProfileSignIn(String puid) {
		onProfileSignIn("_adhoc", puid);
	}

	public static synchronized void onProfileSignIn(String provider, String puid) {
		MobclickAgent.provider = provider;
		MobclickAgent.puid = puid;
	}

	public static synchronized void onProfileSignOff() {
		provider = null;
		puid = null;
	}

	public static void onResume(Context context) {
		onPageStart(context.getClass().getName());
	}

	public static void onPause(Context context) {
		onPageEnd(context.getClass().getName());
	}

	public static synchronized void onPageStart(String page) {
		startedAt.put(page, SystemClock.elapsedRealtime());
	}

	public static synchronized void onPageEnd(String page) {
		Long start = startedAt.remove(page);
		if (start != null) {
			Log.d("MobclickAgent", page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
