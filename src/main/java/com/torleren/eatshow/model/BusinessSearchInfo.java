/*
 * Represents one business in a search result: identity, two image fields, coordinates, coin and
 * money amounts, coupon state and distance, each kept as text. Nothing is parsed or validated
 * here. Numeric values such as longitude, latitude, distance and the amounts must be converted by
 * the caller, and any of them may be null.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 商家搜索信息
 */

public class BusinessSearchInfo implements Serializable{

    private String business_id;
    private String business_name;
    /**
     * business_logo and business_log differ by one letter, so their accessors getBusiness_logo and
     * getBusiness_log are easy to swap by mistake.
     */
    private String business_logo;//商铺背景图
    private String business_log;//商铺LOGO
    /**
     * Coordinates are stored as strings, so a blank or malformed value only fails when a caller
     * parses it.
     */
    private String longitude;
    private String latitude;
    private String business_coin;//商家优惠券乐币
    /**
     * Amounts are text. Arithmetic between business_money, back_money and business_coin needs
     * parsing first, with null handled.
     */
    private String business_money;//充值的金额
    private String back_money;//乐币等比返回的金额
    private String status;

    private String pub_count;//未使用优惠数
    /**
     * Stored and returned by reference, so a caller changing the array changes this object's
     * contents.
     */
    private String[] coupon;//优惠券的内容展示

    private String last_coin;//优惠券的乐币还啥得

    /**
     * Kept as ready text, so any unit or formatting is whatever the setter was given.
     */
    private String distance;//距离

    public String getPub_count() {
        return pub_count;
    }

    public String[] getCoupon() {
        return coupon;
    }

    public void setCoupon(String[] coupon) {
        this.coupon = coupon;
    }

    public void setPub_count(String pub_count) {
        this.pub_count = pub_count;
    }

    public String getBusiness_log() {
        return business_log;
    }

    public void setBusiness_log(String business_log) {
        this.business_log = business_log;
    }

    public String getBusiness_logo() {
        return business_logo;
    }

    public void setBusiness_logo(String business_logo) {
        this.business_logo = business_logo;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getBusiness_coin() {
        return business_coin;
    }

    public void setBusiness_coin(String business_coin) {
        this.business_coin = business_coin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBusiness_money() {
        return business_money;
    }

    public void setBusiness_money(String business_money) {
        this.business_money = business_money;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }

    public String getLast_coin() {
        return last_coin;
    }

    public void setLast_coin(String last_coin) {
        this.last_coin = last_coin;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

}
