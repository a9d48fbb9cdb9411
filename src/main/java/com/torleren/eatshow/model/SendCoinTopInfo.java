/*
 * Holds one row of a coin-sending ranking as a Serializable bean of eight String fields, each with
 * a getter and setter that keep values as given. The sample comment shows numeric-looking values
 * such as reward_money 1, live_coin 896 and anchor_level 1. All of these are kept as text, so
 * callers must parse them before any arithmetic or numeric sorting.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class SendCoinTopInfo implements Serializable{

    /**
     * reward_money : 1
     * reward_user_no : 123
     * live_coin : 896
     * user_level : 1
     * isIdol : 0
     * anchor_level : 1
     */

    private String reward_money;
    private String reward_user_no;
    private String nick_name;
    private String user_logo;
    private String live_coin;
    private String user_level;
    /**
     * isIdol keeps camel case here, while PopularityListInfo and SearchUserInfo use is_idol, so
     * code that reads this value from different beans calls getIsIdol on this one.
     */
    private String isIdol;
    private String anchor_level;

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getReward_user_no() {
        return reward_user_no;
    }

    public void setReward_user_no(String reward_user_no) {
        this.reward_user_no = reward_user_no;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getIsIdol() {
        return isIdol;
    }

    public void setIsIdol(String isIdol) {
        this.isIdol = isIdol;
    }

    public String getAnchor_level() {
        return anchor_level;
    }

    public void setAnchor_level(String anchor_level) {
        this.anchor_level = anchor_level;
    }

    @Override
    public String toString() {
        // Prints seven of the eight fields. anchor_level is not included, so two rows that differ
        // only there give the same text.
        return "SendCoinTopInfo{" +
                "reward_money='" + reward_money + '\'' +
                ", reward_user_no='" + reward_user_no + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", live_coin='" + live_coin + '\'' +
                ", user_level='" + user_level + '\'' +
                ", isIdol='" + isIdol + '\'' +
                '}';
    }
}
