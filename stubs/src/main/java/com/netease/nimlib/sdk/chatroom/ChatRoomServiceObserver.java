// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers the rooms' messages to the registered observers. Each observer belongs to the account
 * logged in when it registered and is not given that account's own messages.
 */
public class ChatRoomServiceObserver {

	private final Map<Observer<List<ChatRoomMessage>>, String> receivers = new LinkedHashMap<Observer<List<ChatRoomMessage>>, String>();

	public synchronized void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
		receivers.remove(observer);
		if (register) {
			receivers.put(observer, NIMClient.getAccount());
		}
	}

	void deliver(ChatRoomMessage message) {
		List<Observer<List<ChatRoomMessage>>> targets = new ArrayList<Observer<List<ChatRoomMessage>>>();
		synchronized (this) {
			for (Map.Entry<Observer<List<ChatRoomMessage>>, String> receiver : receivers.entrySet()) {
				if (message.getFromAccount() == null || !message.getFromAccount().equals(receiver.getValue())) {
					targets.add(receiver.getKey());
				}
			}
		}
		for (Observer<List<ChatRoomMessage>> observer : targets) {
			observer.onEvent(Collections.singletonList(message));
		}
	}
}
