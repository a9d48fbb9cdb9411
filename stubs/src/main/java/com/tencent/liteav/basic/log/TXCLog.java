// Stand-in for the Tencent LiteAV SDK log (com.tencent.liteav), which no Maven registry serves.
package com.tencent.liteav.basic.log;

import android.util.Log;

/** The SDK's log, written to the Android log. */
public class TXCLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
