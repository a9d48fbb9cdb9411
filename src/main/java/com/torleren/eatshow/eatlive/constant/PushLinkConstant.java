package com.torleren.eatshow.eatlive.constant;

/*
* 信令属性字段
* */
public class PushLinkConstant {
    /*信令类型*/
    public static final String type = "type";
    /*命令内容*/
    public static final String command = "command";
    /*上下麦状态*/
    public static final String state = "state";
    /*主播头像*/
    public static final String avatar = "avatar";
    /*主播昵称*/
    public static final String nick = "nick";
    /*连麦样式*/
    public static final String style = "style";
    /*连麦方向*/
    public static final String orientation = "orientation";
    /*房间id*/
    public static final String roomid = "roomid";
    /*会议名称*/
    public static final String meetingName = "meetingName";
    /*具体消息内容*/
    public static final String info = "info";
}
