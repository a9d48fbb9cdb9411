// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob chat SDK's chat manager. The chat server is kept in memory for the
 * life of the process: accounts (name and password), each account's stored conversations, the
 * logged-in user and the conversations loaded for him. A message sent goes into the sender's
 * conversation and, for a single chat with a known account, into the receiver's stored one; the
 * registered listeners are told of it. Callbacks run on the caller's thread before the call
 * returns.
 */
public class EMChatManager {

	private static final int NOT_INITIALIZED = -1;
	private static final int INVALID_PASSWORD_USERNAME = -1005;
	private static final int USER_ALREADY_EXISTS = -1015;
	private static final int ILLEGAL_USER_NAME = -1025;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, Hashtable<String, EMConversation>> stored =
			new HashMap<String, Hashtable<String, EMConversation>>();
	private final Hashtable<String, EMConversation> loaded = new Hashtable<String, EMConversation>();
	private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Registers a user; names are letters, digits, '_', '-' and '.'. */
	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || !username.matches("[A-Za-z0-9_.-]+")) {
			throw new EaseMobException(ILLEGAL_USER_NAME, "illegal user name: " + username);
		}
		if (accounts.containsKey(username)) {
			throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists: " + username);
		}
		accounts.put(username, password);
		EMChat.getInstance().log("account created: " + username);
	}

	/** Logs the user in when name and password match a registered account. */
	public void login(String username, String password, EMCallBack callback) {
		int error = 0;
		synchronized (this) {
			if (!EMChat.getInstance().isInitialized()) {
				error = NOT_INITIALIZED;
			} else if (username == null || password == null || !password.equals(accounts.get(username))) {
				error = INVALID_PASSWORD_USERNAME;
			} else {
				currentUser = username;
				loaded.clear();
			}
		}
		EMChat.getInstance().log("login " + username + ": " + (error == 0 ? "ok" : error));
		if (error == NOT_INITIALIZED) {
			callback.onError(error, "EMChat is not initialized");
		} else if (error != 0) {
			callback.onError(error, "invalid user name or password");
		} else {
			callback.onSuccess();
		}
	}

	public synchronized void logout() {
		currentUser = null;
		loaded.clear();
	}

	/** The logged-in user's name, or null. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** Loads the logged-in user's stored conversations. */
	public synchronized void loadAllConversations() {
		if (currentUser != null) {
			loaded.putAll(storeOf(currentUser));
		}
	}

	/** The loaded conversations by user name (the live table). */
	public Hashtable<String, EMConversation> getAllConversations() {
		return loaded;
	}

	/** The logged-in user's conversation with the given user or group, made when missing. */
	public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type) {
		EMConversation conversation = loaded.get(username);
		if (conversation == null && currentUser != null) {
			conversation = conversationIn(storeOf(currentUser), username, type);
			loaded.put(username, conversation);
		}
		return conversation;
	}

	/**
	 * Drops the conversation from the loaded ones; with deleteMessages it is also removed from
	 * the store, else it comes back with the next loadAllConversations.
	 */
	public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		boolean removed = loaded.remove(username) != null;
		if (deleteMessages && currentUser != null) {
			removed |= storeOf(currentUser).remove(username) != null;
		}
		return removed;
	}

	/**
	 * Sends a message from the logged-in user: stores it in his conversation and, for a single
	 * chat with a registered user, in that user's conversation; then tells the listeners.
	 */
	public void sendMessage(EMMessage message, EMConversation.EMConversationType type) {
		synchronized (this) {
			EMConversation conversation = getConversation(message.getTo(), type);
			if (conversation == null) {
				return;
			}
			conversation.addMessage(message);
			if (type == EMConversation.EMConversationType.Chat && accounts.containsKey(message.getTo())
					&& !message.getTo().equals(currentUser)) {
				conversationIn(storeOf(message.getTo()), message.getFrom(), type).addMessage(message);
			}
		}
		EMChat.getInstance().log("message to " + message.getTo());
		for (EMMessageListener listener : listeners) {
			listener.onMessage(message);
		}
	}

	public void addMessageListener(EMMessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	private Hashtable<String, EMConversation> storeOf(String user) {
		Hashtable<String, EMConversation> store = stored.get(user);
		if (store == null) {
			store = new Hashtable<String, EMConversation>();
			stored.put(user, store);
		}
		return store;
	}

	private static EMConversation conversationIn(Hashtable<String, EMConversation> store, String username,
			EMConversation.EMConversationType type) {
		EMConversation conversation = store.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username, type);
			store.put(username, conversation);
		}
		return conversation;
	}
}
