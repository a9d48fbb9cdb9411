/*
 * Holds one ranked entry as a Serializable bean of thirteen String fields, each with a getter and
 * setter that store and return the value as given, with no checks. A new object starts with every
 * field null. There is no toString, so printing one gives only Object's class name and hash, not
 * its values.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class RankBusinessInfo implements Serializable{
    private String business_id;
    private String live_address;
    private String nick_name;
    /**
     * vod_coin, view_count and vod_admincount hold numbers as text. Summing or sorting them as
     * numbers needs a parse first, because String order puts "10" before "9".
     */
    private String vod_coin;
    private String vod_id;
    private String tag_name;
    private String live_cover;
    private String name;
    /**
     * privilege_type is an opaque String here. The class holds no list of allowed values, so any
     * text, an empty string or null is accepted.
     */
    private String privilege_type;
    private String orig_url;
    private String user_no;
    private String view_count;
    private String vod_admincount;

    /**
     * The accessors run in a different order from the fields (the live_address getter sits after
     * name), which has no effect on behaviour.
     */
    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getVod_coin() {
        return vod_coin;
    }

    public void setVod_coin(String vod_coin) {
        this.vod_coin = vod_coin;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getOrig_url() {
        return orig_url;
    }

    public void setOrig_url(String orig_url) {
        this.orig_url = orig_url;
    }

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

    public String getVod_admincount() {
        return vod_admincount;
    }

    public void setVod_admincount(String vod_admincount) {
        this.vod_admincount = vod_admincount;
    }
}
