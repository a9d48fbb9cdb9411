// Stand-in for an analytics SDK (com.analytics.agent), which no Maven registry serves.
package com.analytics.agent;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an analytics SDK's page tracking: times each named page from start to end and
 * logs the duration (nothing is sent anywhere).
 */
public class PageTracker {

	private static final Map<String, Long> startedAt = new HashMap<String, Long>();

	public static synchronized void onPageStart(String page) {
		startedAt.put(page, SystemClock.elapsedRealtime());
	}

	public static synchronized void onPageEnd(String page) {
		Long start = startedAt.remove(page);
		if (start != null) {
			Log.d("PageTracker", page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
