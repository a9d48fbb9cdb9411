package com.torleren.chibo.hxsdk;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.easeui.domain.EaseUser;

/**
 * Keeps the chat contacts' profiles (nick, avatar) that the chat screens show, and the logged-in
 * user's profile (see ChatUserHelper). Each message from someone else is announced with the
 * broadcast "new_message_receive_action" (extra "from"), whose receiver refreshes the sender's
 * profile.
 */
public class ChatHelper2 {

	private static ChatHelper2 instance;

	public static synchronized ChatHelper2 getInstance() {
		if (instance == null) {
			instance = new ChatHelper2();
		}
		return instance;
	}

	public void init(Context context) {
		final Context appContext = context.getApplicationContext();
		EMChatManager.getInstance().addMessageListener(new EMMessageListener() {
			@Override
			public void onMessage(EMMessage message) {
				String from = message.getFrom();
				if (from != null && !from.equals(EMChatManager.getInstance().getCurrentUser())) {
					Intent intent = new Intent("new_message_receive_action");
					intent.putExtra("from", from);
					appContext.sendBroadcast(intent);
				}
			}
		});
	}

	public void saveContact(EaseUser user) {
		ChatHelper.getInstance().putUser(user);
	}

	public void saveUser(EaseUser user) {
		saveContact(user);
	}

	public ChatUserHelper getProfileManager() {
		return ChatUserHelper.getInstance();
	}

	/** Takes over the nick and avatar of the given user as the logged-in user's profile. */
	public void updateCurrentUser(EaseUser user) {
		ChatUserHelper.getInstance().setCurrentUserNick(user.getNick());
		ChatUserHelper.getInstance().setCurrentUserAvatar(user.getAvatar());
	}
}
