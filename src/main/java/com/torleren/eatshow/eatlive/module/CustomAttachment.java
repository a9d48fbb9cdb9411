package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the live-room custom messages: a type code (CustomAttachmentType) and the subclass's
 * data, carried as {"type": code, "data": {...}}.
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        JSONObject data = packData();
        if (data != null) {
            json.put("data", data);
        }
        return json.toJSONString();
    }
}
