// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.Map;

/** A room message: text, or an attachment (custom content or a room notification). */
public class ChatRoomMessage implements Serializable {

	private final String roomId;
	private final String content;
	private final MsgAttachment attachment;
	private String fromAccount;
	private Map<String, Object> remoteExtension;
	private long time;

	public ChatRoomMessage(String roomId, String content, MsgAttachment attachment) {
		this.roomId = roomId;
		this.content = content;
		this.attachment = attachment;
	}

	public String getSessionId() {
		return roomId;
	}

	public String getContent() {
		return content;
	}

	public MsgAttachment getAttachment() {
		return attachment;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	/** What the sender put on the message for the others to read (nick, level…). */
	public Map<String, Object> getRemoteExtension() {
		return remoteExtension;
	}

	public void setRemoteExtension(Map<String, Object> remoteExtension) {
		this.remoteExtension = remoteExtension;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
