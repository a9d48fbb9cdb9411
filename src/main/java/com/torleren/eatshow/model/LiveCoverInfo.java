/*
 * Holds two image values for a live room, its cover and the account's avatar, as text with plain
 * accessors and no checks. Both are null until set.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 直播间实体
 */

public class LiveCoverInfo implements Serializable {

    private String live_cover;// 房间直播封面URL

    private String user_logo; // 直播账号用户头像

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }
}
