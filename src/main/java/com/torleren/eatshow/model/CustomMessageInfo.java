/*
 * Carries the payload of a custom IM message: sender avatar, nickname, text, a message-type code,
 * manager flag, IM account and user level. Three argument constructors fill different subsets of
 * these fields and leave the rest null, and setters can fill any field later. It does not
 * implement Serializable, so writing it through Java object serialization throws
 * NotSerializableException.
 */
package com.torleren.eatshow.model;

/**
 * 自定义IM消息类
 */

public class CustomMessageInfo {

    private String head; // 头像

    private String nickname;// 昵称

    private String desc;// 说话内容

    private String sendType;// 验证文本 <自定义消息类型> :: 1文本  2:用户加入直播间，3:自定义消息 4:用户退出直播间  5：主播关闭直播间给观众发消息  6：本场直播获赞数  7：用户禁言指定用户

    private String is_manager;// 是否是管理员  1：是管理员

    private String acc_id;// IM用户账号

    private String user_level;// 用户等级



    /**
     * Leaves every field null, so each needed value must be set before the message is used.
     */
    public CustomMessageInfo() {

    }


    /**
     * Fills all seven fields. The argument order puts acc_id before is_manager, unlike the
     * five-argument form where is_manager follows sendType directly.
     */
    public CustomMessageInfo(String head, String nickname, String desc, String sendType,String acc_id,String is_manager,String user_level) {
        this.desc = desc;
        this.nickname = nickname;
        this.head = head;
        this.sendType = sendType;
        this.acc_id = acc_id;
        this.is_manager = is_manager;
        this.user_level = user_level;
    }

    /**
     * Leaves acc_id and user_level null.
     */
    public CustomMessageInfo(String head, String nickname, String desc, String sendType,String is_manager) {
        this.desc = desc;
        this.nickname = nickname;
        this.head = head;
        this.sendType = sendType;
        this.is_manager = is_manager;
    }

    /**
     * Sets only avatar, nickname and text. sendType stays null, so code comparing the type code
     * against its listed values matches none of them.
     */
    public CustomMessageInfo(String head, String nickname, String desc) {
        this.desc = desc;
        this.nickname = nickname;
        this.head = head;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    @Override
    public String toString() {
        // Includes only head, nickname, desc and sendType; is_manager, acc_id and user_level are
        // left out of the text.
        return "CustomMessageInfo{" +
                "head='" + head + '\'' +
                ", nickname='" + nickname + '\'' +
                ", desc='" + desc + '\'' +
                ", sendType='" + sendType + '\'' +
                '}';
    }
}
