// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

/** Someone in a room, with the nick and avatar given on entering. */
public class ChatRoomMember {

	private final String account;
	private final String nick;
	private final String avatar;
	private boolean muted;

	public ChatRoomMember(String account, String nick, String avatar) {
		this.account = account;
		this.nick = nick;
		this.avatar = avatar;
	}

	public String getAccount() {
		return account;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}
}
