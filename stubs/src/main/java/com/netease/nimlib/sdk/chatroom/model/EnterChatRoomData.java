// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/** How the logged-in account enters a room: its nick, avatar and what the others are told. */
public class EnterChatRoomData {

	private final String roomId;
	private String nick;
	private String avatar;
	private Map<String, Object> notifyExtension;

	public EnterChatRoomData(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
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

	public Map<String, Object> getNotifyExtension() {
		return notifyExtension;
	}

	public void setNotifyExtension(Map<String, Object> notifyExtension) {
		this.notifyExtension = notifyExtension;
	}
}
