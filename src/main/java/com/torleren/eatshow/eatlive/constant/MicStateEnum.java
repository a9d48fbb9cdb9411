/*
 * Names mic-link states with codes 0 to 4; typeOfValue scans values() and maps any unmatched code,
 * such as -1 or 7, to NONE, so it never returns null.
 */
package com.torleren.eatshow.eatlive.constant;

/**
 * 连麦状态
 */
public enum MicStateEnum {
    NONE(0),        // 空闲
    WAITING(1),        // 排队等待
    CONNECTING(2),    // 连接中
    CONNECTED(3),    // 已连接
    LEAVING(4);     // 离开中

    private int value = 0;

    private MicStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MicStateEnum typeOfValue(int value) {
        for (MicStateEnum mse : values()) {
            if (mse.getValue() == value) {
                return mse;
            }
        }

        return NONE;
    }
}
