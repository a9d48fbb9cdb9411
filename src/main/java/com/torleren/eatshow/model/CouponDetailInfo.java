/*
 * Holds the answer of ApiWrapper.couponDetail for one coupon id, read through getters only.
 * card_coin and card_no stay text.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * An exchanged coupon; create_time is in milliseconds.
 */
public class CouponDetailInfo implements Serializable {
    private String business_logo;
    private String business_name;
    private String card_coin;
    private String card_no;
    /**
     * A long, since millisecond times exceed the int range.
     */
    private long create_time;

    public String getBusiness_logo() {
        return business_logo;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getCard_coin() {
        return card_coin;
    }

    public String getCard_no() {
        return card_no;
    }

    public long getCreate_time() {
        return create_time;
    }
}
