// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

/** Names one member of one room. */
public class MemberOption {

	private final String roomId;
	private final String account;

	public MemberOption(String roomId, String account) {
		this.roomId = roomId;
		this.account = account;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getAccount() {
		return account;
	}
}
