package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Event: a user logged in (msg = nickname) or out (msg = "loginOut").
 */
public class LoginSuccessdEvent implements Serializable {
    private final String msg;

    public LoginSuccessdEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
