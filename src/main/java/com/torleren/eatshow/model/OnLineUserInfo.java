/*
 * Holds one entry of ApiWrapper.onlineList for a room, read through getters only. Every field,
 * levels and distance included, is a string, so comparing levels needs parsing first.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A viewer in a live room: number, head picture, nickname, distance and levels.
 */
public class OnLineUserInfo implements Serializable {
    private String user_no;
    private String user_logo;
    /**
     * Camel case, unlike the snake_case names of the other fields.
     */
    private String nickName;
    private String user_juli;
    private String user_level;
    private String anchor_level;

    public String getUser_no() {
        return user_no;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUser_juli() {
        return user_juli;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getAnchor_level() {
        return anchor_level;
    }
}
