// Stand-in for the live-streaming SDK (com.telmebex.yzbsdk), which no Maven registry serves.
package com.telmebex.yzbsdk;

import android.content.Context;

/**
 * The SDK for one app key. No streaming service is reachable: registering only records the key
 * and secret.
 */
public class YZBSdk {

	private final Context context;
	private final String appKey;
	private String appSecret;

	YZBSdk(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	/** Registers the app; true when the key is the one this instance was made for. */
	public boolean registerApp(String appKey, String appSecret) {
		this.appSecret = appSecret;
		return this.appKey != null && this.appKey.equals(appKey);
	}
}
