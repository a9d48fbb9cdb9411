package com.torleren.chibo.hxsdk;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up chat users' profiles by user name: the logged-in user from ChatUserHelper, others from
 * the contacts saved through ChatHelper2.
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
}
