// Stand-in for an analytics SDK (com.tracking.stats), which no Maven registry serves.
package com.tracking.stats;

import com.analytics.agent.PageTracker;

/**
 * Stand-in for an analytics SDK's page tracking under another name; the same work as
 * com.analytics.agent.PageTracker, which it hands to.
 */
public class Analytics {

	public static void onPageStart(String page) {
		PageTracker.onPageStart(page);
	}

	public static void onPageEnd(String page) {
		PageTracker.onPageEnd(page);
	}
}
