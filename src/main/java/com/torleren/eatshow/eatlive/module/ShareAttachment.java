/*
 * Marks a share event with type code share (6); it carries no payload, ignoring parsed data and
 * packing null.
 */
package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;

/**
 * Description:分享
 */
public class ShareAttachment extends CustomAttachment{
    public ShareAttachment() {
        super(CustomAttachmentType.share);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
