/*
 * Names mic-request codes 0 to 2; typeOfValue returns the matching constant, and any other code,
 * for example 5, falls back to VIDEO_VIDEO rather than null.
 */
package com.torleren.eatshow.eatlive.constant;

/**
 * 上麦申请类型
 */
public enum MicApplyEnum {
    VIDEO_VIDEO(0),    // 视频视频
    VIDEO_AUDIO(1),    // 视频音频
    AUDIO(2);        // 音频音频
    private int value = 0;

    private MicApplyEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MicApplyEnum typeOfValue(int value) {
        for (MicApplyEnum mae : values()) {
            if (mae.getValue() == value) {
                return mae;
            }
        }
        return VIDEO_VIDEO;
    }
}
