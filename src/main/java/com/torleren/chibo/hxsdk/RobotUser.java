/*
 * An EaseUser subclass that only passes the given username to its parent constructor.
 */
package com.torleren.chibo.hxsdk;

import com.easemob.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }

}
