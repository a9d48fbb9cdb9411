/*
 * Represents a coupon the user holds, linking one issued card (card_id, card_no) to its business.
 * It also carries display data: name, logo, coin value, status, content, validity times, holiday
 * note and the business's coordinates. Values are kept as text and passed through getters and
 * setters unchanged; no field is parsed, checked or derived.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 我的优惠券信息
 */

public class CouponInfo implements Serializable{

    /**
     * A separate value from card_id with its own accessors, so keep the two distinct when filling
     * or reading this object.
     */
    private String id;

    /**
     * Coin value as text; callers parse it and must handle null or non-numeric content.
     */
    private String card_coin;

    private String user_no;
    private String business_id; //商家ID
    private String card_id; // 优惠券id
    private String create_time;
    private String business_name;
    /**
     * Held as free text with no allowed values enforced here, and null until the setter runs.
     */
    private String card_status;
    private String card_no; //子券码
    private String card_ext;
    /**
     * The validity window is stored as two strings in whatever format the setter received, and
     * nothing checks that the start precedes the end.
     */
    private String card_starttime;
    private String card_endtime;
    private String vacations_desc;
    /**
     * Longitude and latitude are separate strings. A caller needing a position must parse both and
     * handle either being null or blank.
     */
    private String business_longitude; // 商家经度
    private String business_latitude; // 商家纬度

    private String business_logo; // 商家名Logo
    private String card_name; // 优惠券名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCard_coin() {
        return card_coin;
    }

    public void setCard_coin(String card_coin) {
        this.card_coin = card_coin;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_logo() {
        return business_logo;
    }

    public void setBusiness_logo(String business_logo) {
        this.business_logo = business_logo;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_ext() {
        return card_ext;
    }

    public void setCard_ext(String card_ext) {
        this.card_ext = card_ext;
    }

    public String getCard_starttime() {
        return card_starttime;
    }

    public void setCard_starttime(String card_starttime) {
        this.card_starttime = card_starttime;
    }

    public String getCard_endtime() {
        return card_endtime;
    }

    public void setCard_endtime(String card_endtime) {
        this.card_endtime = card_endtime;
    }

    public String getVacations_desc() {
        return vacations_desc;
    }

    public void setVacations_desc(String vacations_desc) {
        this.vacations_desc = vacations_desc;
    }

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
}
