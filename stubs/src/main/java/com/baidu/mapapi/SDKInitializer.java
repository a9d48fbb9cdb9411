// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's set-up call. The stand-in map needs no key or engine; this
 * records that the SDK was set up.
 */
public class SDKInitializer {

	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = context != null;
	}

	/** Whether initialize() was called with a context. */
	public static boolean isInitialized() {
		return initialized;
	}
}
