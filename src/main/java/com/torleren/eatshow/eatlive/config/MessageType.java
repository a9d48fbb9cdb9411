package com.torleren.eatshow.eatlive.config;

/*
* 消息类型
* */
public class MessageType {
    /*成员进入*/
    public static final String ENTER = "enter";
    /*正常消息*/
    public static final String CONTENT = "content";
    /*关注*/
    public static final String FOLLOW = "follow";
    /*点亮*/
    public static final String DIANLIANG = "dianliang";
    /*礼物*/
    public static final String GIFT = "gift";
    /*分享*/
    public static final String SHARE = "share";
    /*公告*/
    public static final String TIP = "tip";
}
