/*
 * Carries a gift message as a CustomAttachment of type gift (0): which gift, how many, and the
 * anchor, money, cid and reward fields. packData and parseData use the same seven JSON keys in
 * both directions. The gift kind travels as an int through GiftType.getValue and is turned back
 * into a GiftType by GiftType.typeOfValue.
 */
package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;
import com.torleren.eatshow.eatlive.constant.GiftType;

/**
 * Description:礼物消息
 */
public class GiftAttachment extends CustomAttachment {
    private final String KEY_PRESENT = "present";
    private final String KEY_COUNT = "count";

    private final String KEY_USERNO = "anchor_user_no";
    private final String KEY_ANCHORTYPE = "anchor_type";
    /**
     * Gift money is written and read under the key singleCoin.
     */
    private final String KEY_GIFTMONEY = "singleCoin";
    private final String KEY_CID = "cid";
    private final String KEY_REWARDTYPE = "reward_type";

    private GiftType giftType;
    private int count;

    private String anchor_user_no; // 主播编号
    private String anchor_type; // 主播类型标识
    private String gift_money; // 礼物金额
    private String cid;
    private String reward_type; // 打赏类型

    /**
     * Package-private no-argument constructor; code outside this package builds gifts through the
     * seven-argument one, which runs this first.
     */
    GiftAttachment() {
        super(CustomAttachmentType.gift);
    }

    public GiftAttachment(GiftType giftType, int count, String anchor_user_no, String anchor_type, String gift_money, String cid, String reward_type) {
        this();
        this.giftType = giftType;
        this.count = count;
        this.anchor_type = anchor_type;
        this.anchor_user_no = anchor_user_no;
        this.cid = cid;
        this.gift_money = gift_money;
        this.reward_type = reward_type;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue yields 0 for a missing present or count key, so an absent count parses as 0
        // rather than failing.
        giftType = GiftType.typeOfValue(data.getIntValue(KEY_PRESENT));
        count = data.getIntValue(KEY_COUNT);
        anchor_type = data.getString(KEY_ANCHORTYPE);
        anchor_user_no = data.getString(KEY_USERNO);
        cid = data.getString(KEY_CID);
        gift_money = data.getString(KEY_GIFTMONEY);
        reward_type = data.getString(KEY_REWARDTYPE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // giftType must be set before packing, since its getValue is called directly here.
        data.put(KEY_PRESENT, giftType.getValue());
        data.put(KEY_COUNT, count);
        data.put(KEY_ANCHORTYPE, anchor_type);
        data.put(KEY_USERNO, anchor_user_no);
        data.put(KEY_CID, cid);
        data.put(KEY_GIFTMONEY, gift_money);
        data.put(KEY_REWARDTYPE, reward_type);
        return data;
    }

    public GiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(GiftType giftType) {
        this.giftType = giftType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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


}
