/*
 * Turns the {"type", "data"} JSON of a custom IM message into an attachment, and builds that JSON
 * from a type code and a data object, in the same shape as CustomAttachment.toJson. parse
 * recognises only the SnapChat type when it comes with a data object, and packData leaves "data"
 * out when it is null.
 */
package com.torleren.eatshow.im.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Custom IM attachments travel as {"type": CustomAttachmentType, "data": {…}}; this packs and
 * unpacks that form.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /** Unknown types and malformed JSON give null. */
    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Both the SnapChat type code and a present data object are needed; anything else
            // falls through to null. getIntValue reads a missing type as 0.
            if (object.getIntValue(KEY_TYPE) == CustomAttachmentType.SnapChat && data != null) {
                return new SnapChatAttachment(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
