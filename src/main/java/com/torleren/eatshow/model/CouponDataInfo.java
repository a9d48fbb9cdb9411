/*
 * Describes one coupon offered by a business: its name, type and status codes, sub-code, coin
 * cost, validity window, content, holder and usable count, plus the issuing business's name and
 * logo. Every value is a String with a plain getter and setter. Coded fields therefore keep their
 * numeric codes as text, and callers must compare them as strings.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 商家优惠券
 */

public class CouponDataInfo implements Serializable{

    private String id;
    private String business_id; //商家ID
    private String card_name; //优惠券名称
    /**
     * Codes arrive as text, so a check must use "1".equals(getCard_type()) rather than a numeric
     * comparison. An unset value is null and matches none of the codes.
     */
    private String card_type; //1-代金券，2-套餐券，3-抵扣券
    private String card_no; //子券码
    /**
     * Coin amount as text; callers parse it and must handle null or non-numeric content.
     */
    private String card_coin; //子券乐币
    private String card_coin_desc; //子券乐币描述
    /**
     * Follows the same text-code rule as card_type: a received but unused coupon holds "1". A null
     * or unrecognised value matches none of the four states.
     */
    private String card_status; //0-未领取，1-已领取，2-已使用，3-已到期
    /**
     * Times are opaque strings. No format is enforced here, so comparing or ordering them is left
     * to the caller.
     */
    private String card_starttime; //生效时间
    private String card_endtime; //过期时间
    private String card_ext; //券内容
    private String user_no; //领取用户号
    /**
     * Only "1" and "0" are listed, and a null is_use falls outside both, so callers decide how to
     * treat it.
     */
    private String is_use; //1可用  0不可用
    private String business_name; // 商家名
    /**
     * A count held as text. Parsing it to a number, and handling null or non-numeric input, is the
     * caller's job.
     */
    private String usable_num; // 优惠券可用数量
    private String vacations_desc; // 节假日使用描述

    private String business_logo; // 商家Logo


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_coin() {
        return card_coin;
    }

    public void setCard_coin(String card_coin) {
        this.card_coin = card_coin;
    }

    public String getCard_coin_desc() {
        return card_coin_desc;
    }

    public void setCard_coin_desc(String card_coin_desc) {
        this.card_coin_desc = card_coin_desc;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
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

    public String getCard_ext() {
        return card_ext;
    }

    public void setCard_ext(String card_ext) {
        this.card_ext = card_ext;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getUsable_num() {
        return usable_num;
    }

    public void setUsable_num(String usable_num) {
        this.usable_num = usable_num;
    }

    public String getVacations_desc() {
        return vacations_desc;
    }

    public void setVacations_desc(String vacations_desc) {
        this.vacations_desc = vacations_desc;
    }

    public String getBusiness_logo() {
        return business_logo;
    }

    public void setBusiness_logo(String business_logo) {
        this.business_logo = business_logo;
    }
}
