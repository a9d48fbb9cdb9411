/*
 * Holds one entry of a popularity listing as a Serializable bean of seven String fields with plain
 * getters and setters. Each field starts null and stores values without checks. Counts such as
 * view_count, shown in the sample as 5551234, stay as text and must be parsed by the caller.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class PopularityListInfo implements Serializable{

    /**
     * view_count : 5551234
     */

    private String view_count;
    private String user_no;
    private String user_logo;
    private String acc_id;

    private String nick_name;
    private String live_coin;

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getLive_coin() {
        return live_coin;
    }

    public void setLive_coin(String live_coin) {
        this.live_coin = live_coin;
    }

    public String getIs_idol() {
        return is_idol;
    }

    public void setIs_idol(String is_idol) {
        this.is_idol = is_idol;
    }

    /**
     * This field is declared after the accessors, but Java fields are usable anywhere in their
     * class, so the placement changes nothing.
     */
    private String is_idol;

    @Override
    public String toString() {
        // Prints only view_count, user_no, user_logo and acc_id; nick_name, live_coin and is_idol
        // are left out.
        return "PopularityListInfo{" +
                "view_count='" + view_count + '\'' +
                ", user_no='" + user_no + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", acc_id='" + acc_id + '\'' +
                '}';
    }
}
