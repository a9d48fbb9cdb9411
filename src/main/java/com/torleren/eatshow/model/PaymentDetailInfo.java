/*
 * Holds the answer of ApiWrapper.paymentDetail for one record id, read through getters only. Coin
 * count and price are strings.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A purchase record; create_time is in milliseconds.
 */
public class PaymentDetailInfo implements Serializable {
    private String live_coin_num;
    private String actual_price;
    /**
     * A long, because millisecond times overflow int.
     */
    private long create_time;
    private String order_id;
    private String pay_type;

    public String getLive_coin_num() {
        return live_coin_num;
    }

    public String getActual_price() {
        return actual_price;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_type() {
        return pay_type;
    }
}
