// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.chatroom.model.MemberQueryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat rooms kept in memory: the logged-in account enters and leaves rooms and sends messages to
 * them, which stay in the room's history; a room's members can be listed, kicked or muted. Messages
 * and room notifications (someone came, left, was kicked or muted) reach ChatRoomServiceObserver's
 * observers; an account's own messages are not echoed back to it, as in the SDK.
 */
public class ChatRoomService {

	/** The sender is muted in that room. */
	public static final int RES_CHATROOM_MUTED = 13004;

	private final Map<String, Map<String, ChatRoomMember>> rooms = new HashMap<String, Map<String, ChatRoomMember>>();
	private final Map<String, List<ChatRoomMessage>> histories = new HashMap<String, List<ChatRoomMessage>>();

	private synchronized Map<String, ChatRoomMember> room(String roomId) {
		Map<String, ChatRoomMember> room = rooms.get(roomId);
		if (room == null) {
			room = new LinkedHashMap<String, ChatRoomMember>();
			rooms.put(roomId, room);
		}
		return room;
	}

	private void notifyRoom(String roomId, ChatRoomNotificationAttachment.Type type, ChatRoomMember target,
			Map<String, Object> extension) {
		ChatRoomMessage message = new ChatRoomMessage(roomId, null, new ChatRoomNotificationAttachment(type,
				Collections.singletonList(target.getAccount()), Collections.singletonList(target.getNick()), extension));
		message.setTime(System.currentTimeMillis());
		NIMClient.getService(ChatRoomServiceObserver.class).deliver(message);
	}

	public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
		String account = NIMClient.getAccount();
		if (account == null) {
			return DoneFuture.failure(ResponseCode.RES_EXCEPTION);
		}
		if (data == null || data.getRoomId() == null) {
			return DoneFuture.failure(ResponseCode.RES_EPARAM);
		}
		ChatRoomMember member = new ChatRoomMember(account, data.getNick(), data.getAvatar());
		int online;
		synchronized (this) {
			Map<String, ChatRoomMember> room = room(data.getRoomId());
			room.put(account, member);
			online = room.size();
		}
		notifyRoom(data.getRoomId(), ChatRoomNotificationAttachment.Type.ChatRoomMemberIn, member, data.getNotifyExtension());
		return DoneFuture.success(new EnterChatRoomResultData(online));
	}

	public void exitChatRoom(String roomId) {
		ChatRoomMember member;
		synchronized (this) {
			member = room(roomId).remove(NIMClient.getAccount());
		}
		if (member != null) {
			notifyRoom(roomId, ChatRoomNotificationAttachment.Type.ChatRoomMemberExit, member, null);
		}
	}

	/** Sends to the room; fails when the sender is not in it (404) or is muted there. */
	public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
		String account = NIMClient.getAccount();
		ChatRoomMember member;
		synchronized (this) {
			member = account == null ? null : room(message.getSessionId()).get(account);
		}
		if (member == null) {
			return DoneFuture.failure(ResponseCode.RES_ENONEXIST);
		}
		if (member.isMuted()) {
			return DoneFuture.failure(RES_CHATROOM_MUTED);
		}
		message.setFromAccount(account);
		message.setTime(System.currentTimeMillis());
		synchronized (this) {
			List<ChatRoomMessage> history = histories.get(message.getSessionId());
			if (history == null) {
				history = new ArrayList<ChatRoomMessage>();
				histories.put(message.getSessionId(), history);
			}
			history.add(message);
		}
		NIMClient.getService(ChatRoomServiceObserver.class).deliver(message);
		return DoneFuture.success(null);
	}

	/** Up to limit messages sent to the room before startTime (0: now), newest first. */
	public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
		List<ChatRoomMessage> found = new ArrayList<ChatRoomMessage>();
		List<ChatRoomMessage> history = histories.get(roomId);
		for (int i = history == null ? -1 : history.size() - 1; i >= 0 && found.size() < limit; i--) {
			if (startTime <= 0 || history.get(i).getTime() < startTime) {
				found.add(history.get(i));
			}
		}
		return DoneFuture.success(found);
	}

	/**
	 * Type and time are ignored in this stub, which answers every member the room holds, in the
	 * order they entered, up to limit; the SDK instead queries members of the given type and pages
	 * them by time.
	 */
	public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type,
			long time, int limit) {
		List<ChatRoomMember> members = new ArrayList<ChatRoomMember>(room(roomId).values());
		return DoneFuture.success(members.subList(0, Math.min(limit, members.size())));
	}

	public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
		ChatRoomMember member;
		synchronized (this) {
			member = room(roomId).remove(account);
		}
		if (member == null) {
			return DoneFuture.failure(ResponseCode.RES_ENONEXIST);
		}
		notifyRoom(roomId, ChatRoomNotificationAttachment.Type.ChatRoomMemberKicked, member, notifyExtension);
		return DoneFuture.success(null);
	}

	public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean mute, MemberOption option) {
		ChatRoomMember member;
		synchronized (this) {
			member = room(option.getRoomId()).get(option.getAccount());
		}
		if (member == null) {
			return DoneFuture.failure(ResponseCode.RES_ENONEXIST);
		}
		member.setMuted(mute);
		notifyRoom(option.getRoomId(), mute ? ChatRoomNotificationAttachment.Type.ChatRoomMemberMuteAdd
				: ChatRoomNotificationAttachment.Type.ChatRoomMemberMuteRemove, member, null);
		return DoneFuture.success(member);
	}
}
