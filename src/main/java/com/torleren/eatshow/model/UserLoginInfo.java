/*
 * Holds the data returned for a logged-in user as a Serializable bean of fifteen String fields
 * with plain getters and setters. Values start null and are stored and returned as given, with no
 * checks, parsing or trimming. It carries several account and token fields side by side:
 * user_token, acc_id with acc_token, and vod_accid with vod_token. These are independent fields
 * that nothing here links.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class UserLoginInfo implements Serializable{
    private String mobile;
    private String nick_name;
    private String user_logo;
    private String is_anchor;
    /**
     * balance and total_live_coin are text, so arithmetic on them needs a parse first.
     * Integer.parseInt fails on null or on a decimal such as 12.5, where new BigDecimal would
     * succeed.
     */
    private String balance;
    private String user_sign;
    private String total_live_coin;
    private String user_token;
    private String acc_id;
    private String acc_token;
    private String user_level;
    private String user_no;
    /**
     * is_bind, like is_anchor, is a String rather than a boolean, so an unset value is null, not
     * false.
     */
    private String is_bind;
    private String vod_accid;
    private String vod_token;

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order, each as name='value', with null for
        // anything unset. For example, an object with only user_no set to 5 shows user_no='5' and
        // every other field as 'null'.
        return "UserLoginInfo{" +
                "mobile='" + mobile + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", is_anchor='" + is_anchor + '\'' +
                ", balance='" + balance + '\'' +
                ", user_sign='" + user_sign + '\'' +
                ", total_live_coin='" + total_live_coin + '\'' +
                ", user_token='" + user_token + '\'' +
                ", acc_id='" + acc_id + '\'' +
                ", acc_token='" + acc_token + '\'' +
                ", user_level='" + user_level + '\'' +
                ", user_no='" + user_no + '\'' +
                ", is_bind='" + is_bind + '\'' +
                ", vod_accid='" + vod_accid + '\'' +
                ", vod_token='" + vod_token + '\'' +
                '}';
    }

    /**
     * The vod accessors come first, before mobile, unlike the field order; the order has no
     * effect.
     */
    public String getVod_accid() {
        return vod_accid;
    }

    public void setVod_accid(String vod_accid) {
        this.vod_accid = vod_accid;
    }

    public String getVod_token() {
        return vod_token;
    }

    public void setVod_token(String vod_token) {
        this.vod_token = vod_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    public String getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getTotal_live_coin() {
        return total_live_coin;
    }

    public void setTotal_live_coin(String total_live_coin) {
        this.total_live_coin = total_live_coin;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public String getAcc_token() {
        return acc_token;
    }

    public void setAcc_token(String acc_token) {
        this.acc_token = acc_token;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }
}
