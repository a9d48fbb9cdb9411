/*
 * Gathers what a business detail view shows: name, address, hours, description, a user_coin value,
 * banner entries and the coupons on offer. All values are filled through setters and read back
 * unchanged, and nothing is computed here.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商家详情页信息
 */

public class BusinessDetailInfo implements Serializable{

    private String business_name;
    private String business_address;
    private String business_hours;
    private String business_desc;
    private String user_coin;
    /**
     * The array is stored and returned as the same reference, so a caller changing it through
     * either accessor changes this object.
     */
    private String[] business_banner;
    /**
     * Null until set. Each element is a CouponDataInfo whose own fields describe one coupon.
     */
    private List<CouponDataInfo> coupon_data;

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_address() {
        return business_address;
    }

    public void setBusiness_address(String business_address) {
        this.business_address = business_address;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getBusiness_desc() {
        return business_desc;
    }

    public void setBusiness_desc(String business_desc) {
        this.business_desc = business_desc;
    }

    public String getUser_coin() {
        return user_coin;
    }

    public void setUser_coin(String user_coin) {
        this.user_coin = user_coin;
    }

    public String[] getBusiness_banner() {
        return business_banner;
    }

    public void setBusiness_banner(String[] business_banner) {
        this.business_banner = business_banner;
    }

    public List<CouponDataInfo> getCoupon_data() {
        return coupon_data;
    }

    public void setCoupon_data(List<CouponDataInfo> coupon_data) {
        this.coupon_data = coupon_data;
    }
}
