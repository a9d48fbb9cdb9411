// Stand-in for the streaming SDK's logger (com.telmebex.util), which no Maven registry serves.
package com.telmebex.util;

import android.util.Log;

/**
 * Writes the SDK's debug lines to the Android log.
 */
public class DebugLogger {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
