// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's contact: a user name and a display nick.
 */
public class EMContact {

	protected String username;
	protected String nick;

	public EMContact() {
	}

	public EMContact(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
