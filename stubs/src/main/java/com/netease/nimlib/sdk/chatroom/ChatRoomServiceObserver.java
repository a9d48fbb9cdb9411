// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Delivers the rooms' incoming messages to the registered observers. */
public class ChatRoomServiceObserver {

	private final List<Observer<List<ChatRoomMessage>>> receivers = new ArrayList<Observer<List<ChatRoomMessage>>>();

	public synchronized void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
		receivers.remove(observer);
		if (register) {
			receivers.add(observer);
		}
	}

	void deliver(ChatRoomMessage message) {
		List<Observer<List<ChatRoomMessage>>> targets;
		synchronized (this) {
			targets = new ArrayList<Observer<List<ChatRoomMessage>>>(receivers);
		}
		for (Observer<List<ChatRoomMessage>> observer : targets) {
			observer.onEvent(Collections.singletonList(message));
		}
	}
}
