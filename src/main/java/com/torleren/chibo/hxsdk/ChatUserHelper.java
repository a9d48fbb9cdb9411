package com.torleren.chibo.hxsdk;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;

/**
 * Chat profile (nick and avatar) of the logged-in user, shown on his own chat messages.
 */
public class ChatUserHelper {

	private static ChatUserHelper instance;
	private String nick;
	private String avatar;

	public static synchronized ChatUserHelper getInstance() {
		if (instance == null) {
			instance = new ChatUserHelper();
		}
		return instance;
	}

	public void setCurrentUserAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCurrentUserNick(String nick) {
		this.nick = nick;
	}

	/** The logged-in chat user with the stored nick and avatar. */
	public EaseUser getCurrentUser() {
		EaseUser user = new EaseUser(EMChatManager.getInstance().getCurrentUser());
		user.setNick(nick);
		user.setAvatar(avatar);
		return user;
	}

	/** Forgets the profile (logout). */
	void clear() {
		nick = null;
		avatar = null;
	}
}
