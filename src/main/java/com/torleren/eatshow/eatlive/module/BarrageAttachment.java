/*
 * Carries a live-room barrage message as a CustomAttachment of type barrage (4), turning its six
 * string fields into a JSON object and reading them back. packData writes all six under the KEY_
 * constants. parseData reads back only the text key, so after parsing, the anchor, money, cid and
 * reward fields keep whatever values the object already had (null for a fresh one).
 */
package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;

/**
 * Description:弹幕消息
 */
public class BarrageAttachment extends CustomAttachment {

    private final String KEY_CONTENT = "text";
    private final String KEY_USERNO = "anchor_user_no";
    private final String KEY_ANCHORTYPE = "anchor_type";
    /**
     * The gift amount goes out under the JSON key singleCoin, not gift_money, so a reader of the
     * packed object must look for singleCoin.
     */
    private final String KEY_GIFTMONEY = "singleCoin";
    private final String KEY_CID = "cid";
    private final String KEY_REWARDTYPE = "reward_type";

    private String text; //弹幕内容
    private String anchor_user_no; // 主播编号
    private String anchor_type; // 主播类型标识
    private String gift_money; // 礼物金额
    private String cid;
    private String reward_type; // 打赏类型

    /**
     * Registers the barrage type code with the parent; the six-argument constructor runs this
     * first through this().
     */
    public BarrageAttachment() {
        super(CustomAttachmentType.barrage);
    }

    public BarrageAttachment(String text, String anchor_user_no, String anchor_type, String gift_money, String cid, String reward_type) {
        this();
        this.text = text;
        this.anchor_type = anchor_type;
        this.anchor_user_no = anchor_user_no;
        this.cid = cid;
        this.gift_money = gift_money;
        this.reward_type = reward_type;
    }

    @Override
    protected void parseData(JSONObject data) {
        text = data.getString(KEY_CONTENT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, text);
        data.put(KEY_ANCHORTYPE, anchor_type);
        data.put(KEY_USERNO, anchor_user_no);
        data.put(KEY_CID, cid);
        data.put(KEY_GIFTMONEY, gift_money);
        data.put(KEY_REWARDTYPE, reward_type);
        return data;
    }


    /**
     * getContent and setContent read and write the text field, which travels under the JSON key
     * text.
     */
    public String getContent() {
        return text;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public String getAnchor_user_no() {
        return anchor_user_no;
    }

    public void setAnchor_user_no(String anchor_user_no) {
        this.anchor_user_no = anchor_user_no;
    }

    public String getAnchor_type() {
        return anchor_type;
    }

    public void setAnchor_type(String anchor_type) {
        this.anchor_type = anchor_type;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }
}
