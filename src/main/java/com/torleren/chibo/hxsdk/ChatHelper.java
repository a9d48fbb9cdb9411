package com.torleren.chibo.hxsdk;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the chat contacts' profiles (nick, avatar) that the chat screens show and looks them up by
 * user name: the logged-in user from ChatUserHelper, others from the saved contacts. Each message
 * from someone else is announced with the broadcast "new_message_receive_action" (extra "from"),
 * whose receiver refreshes the sender's profile.
 */
public class ChatHelper {

	private static ChatHelper instance;
	private final Map<String, EaseUser> contacts = new HashMap<String, EaseUser>();

	public static synchronized ChatHelper getInstance() {
		if (instance == null) {
			instance = new ChatHelper();
		}
		return instance;
	}

	/** The profile of a user; one with no nick or avatar when none is known (EaseUI's rule). */
	public synchronized EaseUser getUser(String username) {
		if (username != null && username.equals(EMChatManager.getInstance().getCurrentUser())) {
			return ChatUserHelper.getInstance().getCurrentUser();
		}
		EaseUser user = contacts.get(username);
		return user != null ? user : new EaseUser(username);
	}

	synchronized void putUser(EaseUser user) {
		contacts.put(user.getUsername(), user);
	}

	synchronized void removeUser(String username) {
		contacts.remove(username);
	}

	/** Forgets the contacts and the logged-in user's profile. */
	public synchronized void logout() {
		contacts.clear();
		ChatUserHelper.getInstance().clear();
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
		putUser(user);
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
