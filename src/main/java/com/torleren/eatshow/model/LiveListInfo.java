/*
 * Holds one live-stream listing as a mutable bean of twenty-four String fields, each with a plain
 * getter and setter that store and return the value without checks or conversion. An object starts
 * with every field null and is filled through the setters; readers then pull values back out
 * through the getters. It implements Serializable and has only String fields, so an instance can
 * go through Java serialization, for example as an element of the tag_data list in
 * TopicDetailInfo. A partial toString gives a text view for logging.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * There is no explicit constructor, so the default no-argument one is the only way to create an
 * instance, and every value must then be set field by field.
 */
public class LiveListInfo implements Serializable{
    /**
     * Every value is kept as text, including counts and times such as duration, view_count,
     * live_coin and ctime. Callers that need a number must parse it, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String starttime;
    private String live_id;
    /**
     * isIdol is camel-cased while its neighbours use underscores, and its accessors follow the
     * name as written: getIsIdol and setIsIdol.
     */
    private String isIdol;
    private String room_id;
    private String user_no;
    private String tag_name;
    private String live_cover;
    private String cid;
    private String name;
    private String push_url;
    private String rtmp_pull_url;
    private String duration;
    private String live_status;
    private String nick_name;
    private String user_sign;
    private String user_logo;
    private String live_coin;
    private String view_count;
    private String orig_url;
    private String acc_id;
    private String anchor_type;
    private String ctime;
    /**
     * my_live_coin is a field separate from live_coin, and nothing in this class links the two, so
     * each must be set on its own.
     */
    private String my_live_coin;
    private String live_address;

    public String getStarttime() {
        return starttime;
    }

    /**
     * Setters accept null and replace any earlier value, and no setter touches another field.
     */
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getIsIdol() {
        return isIdol;
    }

    public void setIsIdol(String isIdol) {
        this.isIdol = isIdol;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getRtmp_pull_url() {
        return rtmp_pull_url;
    }

    public void setRtmp_pull_url(String rtmp_pull_url) {
        this.rtmp_pull_url = rtmp_pull_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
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

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getLive_coin() {
        return live_coin;
    }

    public void setLive_coin(String live_coin) {
        this.live_coin = live_coin;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getOrig_url() {
        return orig_url;
    }

    public void setOrig_url(String orig_url) {
        this.orig_url = orig_url;
    }

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public String getAnchor_type() {
        return anchor_type;
    }

    public void setAnchor_type(String anchor_type) {
        this.anchor_type = anchor_type;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getMy_live_coin() {
        return my_live_coin;
    }

    public void setMy_live_coin(String my_live_coin) {
        this.my_live_coin = my_live_coin;
    }

    public String getLive_address() {
        return live_address;
    }

    public void setLive_address(String live_address) {
        this.live_address = live_address;
    }

    @Override
    public String toString() {
        // Prints only the thirteen fields from user_no through live_coin, in declaration order;
        // starttime, live_id, isIdol, room_id and the seven fields after live_coin never appear.
        // Unset fields show as the text null, so an object with only user_no set to 7 yields
        // LiveListInfo{user_no='7', tag_name='null', and so on up to live_coin='null'}.
        return "LiveListInfo{" +
                "user_no='" + user_no + '\'' +
                ", tag_name='" + tag_name + '\'' +
                ", live_cover='" + live_cover + '\'' +
                ", cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", push_url='" + push_url + '\'' +
                ", rtmp_pull_url='" + rtmp_pull_url + '\'' +
                ", duration='" + duration + '\'' +
                ", live_status='" + live_status + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", user_sign='" + user_sign + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", live_coin='" + live_coin + '\'' +
                '}';
    }
}
