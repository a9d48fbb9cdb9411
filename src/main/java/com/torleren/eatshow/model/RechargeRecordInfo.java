/*
 * Holds one row of the paged ApiWrapper.rechargeRecordList answer, read through getters only. The
 * date comes split into month and day strings, and money and coin_num are text too, so sums need
 * parsing.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A recharge: its order id, month ("yyyy-MM"), day, money, coins and payment kind.
 */
public class RechargeRecordInfo implements Serializable {
    private String order_id;
    private String month;
    private String day;
    private String money;
    private String coin_num;
    private String pay_type;

    public String getOrder_id() {
        return order_id;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getMoney() {
        return money;
    }

    public String getCoin_num() {
        return coin_num;
    }

    public String getPay_type() {
        return pay_type;
    }
}
