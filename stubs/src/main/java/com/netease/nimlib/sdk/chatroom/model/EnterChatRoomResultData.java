// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

/** The room just entered: its id, the own member and how many are online. */
public class EnterChatRoomResultData {

	private final String roomId;
	private final ChatRoomMember member;
	private final int onlineUserCount;

	public EnterChatRoomResultData(String roomId, ChatRoomMember member, int onlineUserCount) {
		this.roomId = roomId;
		this.member = member;
		this.onlineUserCount = onlineUserCount;
	}

	public String getRoomId() {
		return roomId;
	}

	public ChatRoomMember getMember() {
		return member;
	}

	public int getOnlineUserCount() {
		return onlineUserCount;
	}
}
