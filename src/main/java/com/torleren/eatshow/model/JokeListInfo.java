/*
 * Holds one list item, all as Strings with plain getters and setters. It covers author nickname,
 * avatar, user number and IM account; a vod id and unique name with orig_url, cover and address;
 * like, view, comment and reward counts; a coin value; tag, name, privilege type and is_idol flag;
 * and the linked business with coordinates. Fields are declared beside their accessors rather than
 * grouped, so the state is every private field in the class, not only those at the top.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 段子详情页
 */

public class JokeListInfo implements Serializable{

    private String nick_name;
    private String user_logo;
    private String vod_id;
    /**
     * Counts are held as text. Sums, sorting or increments need parsing first, with null handled
     * when a value was never set.
     */
    private String vod_admincount;//点赞数
    private String view_count;//点击数
    private String business_id;
    /**
     * Business coordinates are strings, so a position exists only after a caller parses both
     * values.
     */
    private String business_longitude;
    private String business_latitude;

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getReward_count() {
        return reward_count;
    }

    public void setReward_count(String reward_count) {
        this.reward_count = reward_count;
    }

    /**
     * Declared below the getters that read them. Moving declarations does not change behaviour,
     * but keep the names, since Java serialization keys fields by name.
     */
    private String comment_count;
    private String reward_count;

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getVod_coin() {
        return vod_coin;
    }

    public void setVod_coin(String vod_coin) {
        this.vod_coin = vod_coin;
    }

    /**
     * Coin value as text, returned exactly as set.
     */
    private String vod_coin;

    public String getVod_admincount() {
        return vod_admincount;
    }

    public void setVod_admincount(String vod_admincount) {
        this.vod_admincount = vod_admincount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String create_time;

    public String getIs_idol() {
        return is_idol;
    }

    public void setIs_idol(String is_idol) {
        this.is_idol = is_idol;
    }

    /**
     * Flag kept as a string with no values defined here. Compare it by string equality and treat
     * null as unset.
     */
    private String is_idol;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    private String tag_name;

    private String live_cover;

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    private String live_address;

    public String getLive_address() {
        return live_address;
    }

    public void setLive_address(String live_address) {
        this.live_address = live_address;
    }

    public String getPrivilege_type() {
        return privilege_type;
    }

    public void setPrivilege_type(String privilege_type) {
        this.privilege_type = privilege_type;
    }

    /**
     * Type code as text. No codes are listed in this class, so the matching rules live with its
     * callers.
     */
    private String privilege_type;


    public String getOrig_url() {
        return orig_url;
    }

    public void setOrig_url(String orig_url) {
        this.orig_url = orig_url;
    }

    /**
     * URL kept as given; nothing checks that it is well formed.
     */
    private String orig_url;

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    private String user_no;

    public String getBusiness_longitude() {
        return business_longitude;
    }

    public void setBusiness_longitude(String business_longitude) {
        this.business_longitude = business_longitude;
    }

    public String getBusiness_latitude() {
        return business_latitude;
    }

    public void setBusiness_latitude(String business_latitude) {
        this.business_latitude = business_latitude;
    }

    public String getVod_uniquename() {
        return vod_uniquename;
    }

    public void setVod_uniquename(String vod_uniquename) {
        this.vod_uniquename = vod_uniquename;
    }

    /**
     * Stored alongside vod_id as a separate value with its own accessors; the two are never
     * derived from each other here.
     */
    private String vod_uniquename;

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    /**
     * The last field of the class. It is part of the serialized state like the others, even though
     * it sits after the accessors.
     */
    private String acc_id;
}
