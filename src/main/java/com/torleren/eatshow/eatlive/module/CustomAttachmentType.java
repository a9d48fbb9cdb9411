package com.torleren.eatshow.eatlive.module;

/**
 * Type codes handed to the CustomAttachment constructor by each subclass; every value must stay
 * unique so each code maps to one attachment class.
 */
public interface CustomAttachmentType {

    //类型
    // 0 : "礼物消息",
    // 1 : "点赞消息",
    // 2 : "连上麦消息",
    // 3 : "下麦消息",
    // 4 : "弹幕消息",
    // 5 : "关注消息"
    // 6 : "分享消息"
    // 7 : "直播结束消息"
    // 8 : "点亮消息"

    int gift = 0; // 礼物消息
    int like = 1; // 点赞消息
    int connectedMic = 2; // 连上麦消息
    int disconnectMic = 3; // 下麦消息
    int barrage = 4; // 弹幕消息
    int follow = 5; // 关注消息
    int share = 6; // 分享消息
    int liveFinish = 7; //直播结束消息
    int dianLinag = 8; // 点亮消息
}
