/*
 * Marks a like event with type code like (1); no payload, ignoring parsed data and packing null.
 */
package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;

/**
 * Description:点赞
 */
public class LikeAttachment extends CustomAttachment{

    public LikeAttachment() {super(CustomAttachmentType.like);}

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
