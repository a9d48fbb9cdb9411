/*
 * Holds one user search result as a Serializable bean of six String fields with plain accessors
 * that store values without checks. The sample comment shows that user_sign may come back empty
 * and is_idol as 1. A check on is_idol therefore has to compare text, for example
 * "1".equals(getIs_idol()), which also gives false when the field is null.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class SearchUserInfo implements Serializable{

    /**
     * user_sign :
     * is_idol : 1
     */

    private String nick_name;
    private String user_logo;
    private String user_sign;
    private String user_no;
    private String acc_id;
    private String is_idol;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public String getIs_idol() {
        return is_idol;
    }

    public void setIs_idol(String is_idol) {
        this.is_idol = is_idol;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, with unset ones shown as null. An empty
        // user_sign appears as user_sign='' while a missing one appears as user_sign='null'.
        return "SearchUserInfo{" +
                "nick_name='" + nick_name + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", user_sign='" + user_sign + '\'' +
                ", user_no='" + user_no + '\'' +
                ", acc_id='" + acc_id + '\'' +
                ", is_idol='" + is_idol + '\'' +
                '}';
    }
}
