// Stand-in for the live-streaming SDK's factory (com.telmebex.yzbsdk), which no Maven registry serves.
package com.telmebex.yzbsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one SDK instance per app key.
 */
public class YZBSdkFactory {

	private static YZBSdkFactory instance;

	private final Map<String, YZBSdk> sdks = new HashMap<String, YZBSdk>();

	public static synchronized YZBSdkFactory getInstance() {
		if (instance == null) {
			instance = new YZBSdkFactory();
		}
		return instance;
	}

	public synchronized YZBSdk getYZBSdkInstance(Context context, String appKey) {
		YZBSdk sdk = sdks.get(appKey);
		if (sdk == null) {
			sdk = new YZBSdk(context.getApplicationContext(), appKey);
			sdks.put(appKey, sdk);
		}
		return sdk;
	}
}
