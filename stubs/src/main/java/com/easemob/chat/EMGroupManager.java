// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's group manager. The in-memory chat has no groups of its own.
 */
public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** Loads the logged-in user's groups; the stand-in keeps none, so there is nothing to load. */
	public void loadAllGroups() {
		EMChat.getInstance().log("loadAllGroups: no groups");
	}
}
