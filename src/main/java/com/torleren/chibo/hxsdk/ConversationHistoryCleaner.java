package com.torleren.chibo.hxsdk;

import android.content.Context;

/**
 * Forgets what the app itself keeps about a chat partner once the conversation is deleted (the
 * saved profile), so a new conversation fetches it afresh.
 */
public class ConversationHistoryCleaner {

	public ConversationHistoryCleaner(Context context) {
	}

	public void clearHistory(String username) {
		ChatHelper.getInstance().removeUser(username);
	}
}
