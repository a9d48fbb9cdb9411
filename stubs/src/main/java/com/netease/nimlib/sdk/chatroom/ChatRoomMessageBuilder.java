// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Makes room messages to send. */
public class ChatRoomMessageBuilder {

	public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
		return new ChatRoomMessage(roomId, text, null);
	}

	public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
		return new ChatRoomMessage(roomId, null, attachment);
	}
}
