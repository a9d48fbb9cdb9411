// Stand-in for the EaseUI chat UI library (com.easemob.easeui), which no Maven registry serves.
package com.easemob.easeui.domain;

import com.easemob.chat.EMContact;

/**
 * Stand-in for the EaseUI chat user: a contact with a nick and an avatar url.
 */
public class EaseUser extends EMContact {

	private String avatar;

	public EaseUser(String username) {
		super(username);
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
