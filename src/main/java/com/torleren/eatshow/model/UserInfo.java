/*
 * Holds a user's profile as a Serializable bean of twenty-three String fields, each with a getter
 * and setter that store and return the value without checks or conversion. An instance starts with
 * every field null and is filled through the setters. There is no toString, equals or hashCode, so
 * printing an instance gives Object's identity text, and two instances with the same values are
 * not equal.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Every field is text, including counts such as idol_count, fans_count, live_count, send_coin
     * and letter_num. Integer.parseInt on one of them throws NumberFormatException when it is
     * null, empty or not a whole number, for example on the text 1.5.
     */
    private String nick_name;
    private String user_logo;
    private String is_anchor;
    private String user_sign;
    private String live_coin;
    private String manager_accid;
    /**
     * The fields named with is_ (is_anchor, is_manager, is_idol, is_auth and is_beak) are Strings,
     * not booleans. Checks on them must compare text, and an unset one is null rather than false.
     */
    private String is_manager;
    private String mobile;
    private String user_no;
    private String is_idol;
    private String acc_id;
    private String anchor_type;
    private String idol_count;
    private String fans_count;
    private String live_count;
    private String send_coin;
    private String user_level;
    private String anchor_level;
    private String user_sex;
    private String letter_num;
    private String is_auth;
    private String is_beak;
    /**
     * auth_status sits beside is_auth as a separate String. Nothing here keeps the two consistent,
     * so each must be set on its own.
     */
    private String auth_status;

    /**
     * The accessors are grouped in a different order from the field declarations, starting with
     * is_beak and auth_status; the order has no effect on behaviour.
     */
    public String getIs_beak() {
        return is_beak;
    }

    public void setIs_beak(String is_beak) {
        this.is_beak = is_beak;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    /**
     * mobile holds whatever text is set, with no format check.
     */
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

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getIdol_count() {
        return idol_count;
    }

    public void setIdol_count(String idol_count) {
        this.idol_count = idol_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getLive_count() {
        return live_count;
    }

    public void setLive_count(String live_count) {
        this.live_count = live_count;
    }

    public String getLive_coin() {
        return live_coin;
    }

    public void setLive_coin(String live_coin) {
        this.live_coin = live_coin;
    }

    public String getSend_coin() {
        return send_coin;
    }

    public void setSend_coin(String send_coin) {
        this.send_coin = send_coin;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getIs_idol() {
        return is_idol;
    }

    public void setIs_idol(String is_idol) {
        this.is_idol = is_idol;
    }

    public String getAnchor_type() {
        return anchor_type;
    }

    public void setAnchor_type(String anchor_type) {
        this.anchor_type = anchor_type;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public String getManager_accid() {
        return manager_accid;
    }

    public void setManager_accid(String manager_accid) {
        this.manager_accid = manager_accid;
    }

    public String getAnchor_level() {
        return anchor_level;
    }

    public void setAnchor_level(String anchor_level) {
        this.anchor_level = anchor_level;
    }

    public String getLetter_num() {
        return letter_num;
    }

    public void setLetter_num(String letter_num) {
        this.letter_num = letter_num;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }
}
