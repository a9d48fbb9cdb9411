// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's message listener: told of each message that enters one of
 * the logged-in user's conversations, on the thread that sent it.
 */
public interface EMMessageListener {

	void onMessage(EMMessage message);
}
