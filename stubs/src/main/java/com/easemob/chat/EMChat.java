// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob.chat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Easemob chat SDK's entry point. The chat itself runs in memory
 * (see EMChatManager); this records that the SDK was set up, which logging in requires, and the
 * debug switch, which turns on logging of the chat's work.
 */
public class EMChat {

	private static final EMChat INSTANCE = new EMChat();
	private boolean initialized;
	private boolean debugMode;

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		initialized = context != null;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	boolean isInitialized() {
		return initialized;
	}

	/** Logs a line of the chat's work when debug mode is on. */
	void log(String message) {
		if (debugMode) {
			Log.d("EMChat", message);
		}
	}
}
