// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;
import java.util.Map;

/** A room event (someone came, left, was kicked or muted), sent to the room by the service. */
public class ChatRoomNotificationAttachment implements MsgAttachment {

	public enum Type {
		ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberKicked, ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove
	}

	private final Type type;
	private final List<String> targets;
	private final List<String> targetNicks;
	private final Map<String, Object> extension;

	public ChatRoomNotificationAttachment(Type type, List<String> targets, List<String> targetNicks,
			Map<String, Object> extension) {
		this.type = type;
		this.targets = targets;
		this.targetNicks = targetNicks;
		this.extension = extension;
	}

	public Type getType() {
		return type;
	}

	/** The accounts the event is about. */
	public List<String> getTargets() {
		return targets;
	}

	public List<String> getTargetNicks() {
		return targetNicks;
	}

	/** What the entering member asked the others to be told (EnterChatRoomData), or null. */
	public Map<String, Object> getExtension() {
		return extension;
	}

	@Override
	public String toJson(boolean send) {
		JSONObject json = new JSONObject();
		json.put("type", type.name());
		json.put("targets", targets);
		json.put("tarNick", targetNicks);
		json.put("ext", extension);
		return json.toJSONString();
	}
}
