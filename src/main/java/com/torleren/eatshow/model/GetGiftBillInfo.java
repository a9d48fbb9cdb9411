/*
 * Holds one line of a gift bill: gift count and money, the sender's avatar and nickname, the
 * creation time, a danmu text, reward and gift type codes and a reward_user_no. All values are
 * strings passed in and out by plain accessors, with no parsing or checks.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 账单详情page
 */

public class GetGiftBillInfo implements Serializable {

    /**
     * Count and money are text. Totals across entries need parsing by the caller, which must
     * handle null values.
     */
    private String gift_count;
    private String gift_money;

    public String getGift_count() {
        return gift_count;
    }

    public void setGift_count(String gift_count) {
        this.gift_count = gift_count;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    /**
     * These fields are declared after the first accessors but are ordinary private state like the
     * rest of the class.
     */
    private String user_logo;
    private String nick_name;

    private String create_time;

    private String danmu;

    /**
     * No allowed values are listed for the type codes here, so compare them as strings and expect
     * null when unset.
     */
    private String reward_type;

    private String gift_type;

    private String reward_user_no;

    public String getReward_user_no() {
        return reward_user_no;
    }

    public void setReward_user_no(String reward_user_no) {
        this.reward_user_no = reward_user_no;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getDanmu() {
        return danmu;
    }

    public void setDanmu(String danmu) {
        this.danmu = danmu;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
