/*
 * A contact whose equality and hash code depend only on the username, and whose text form prefers
 * the nickname.
 */
package com.torleren.chibo.hxsdk;

import com.easemob.chat.EMContact;

public class User extends EMContact{
    public User(){}
   
    @Override
    public int hashCode() {
        return getUsername().hashCode() * 17;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Two Users are equal when their usernames are equal, which keeps this consistent with
        // hashCode.
        return (obj != null && obj instanceof User) ? getUsername().equals(((User) obj).getUsername()) : false;
    }
    @Override
    public String toString() {
		// Falls back to the username when no nickname is set.
		return nick == null ? username : nick;
	}
}
