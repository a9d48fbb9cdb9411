package com.torleren.eatshow.shortvideo.model;

/**
 * Answer of vodAdmire (liking a short video): code (200 = success) and message.
 */
public class LikeModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
