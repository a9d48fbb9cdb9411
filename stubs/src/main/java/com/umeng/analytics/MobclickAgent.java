// Stand-in for the UMeng analytics SDK: keeps the signed-in profile in memory and sends nothing.
package com.umeng.analytics;

/**
 * Analytics entry point. Only the account sign-in/sign-off calls are used; they record which
 * profile (provider and user id) is signed in, and nothing else is recorded.
 */
public class MobclickAgent {

	private static String provider;
	private static String puid;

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
}
