// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

/** The room just entered: how many are online. */
public class EnterChatRoomResultData {

	private final int onlineUserCount;

	public EnterChatRoomResultData(int onlineUserCount) {
		this.onlineUserCount = onlineUserCount;
	}

	public int getOnlineUserCount() {
		return onlineUserCount;
	}
}
