/*
 * Marks a follow event with type code follow (5); it carries no payload, ignoring parsed data and
 * packing null.
 */
package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;

/**
 * Description:关注
 */
public class FollowAttachment extends CustomAttachment{

    public FollowAttachment() {super(CustomAttachmentType.follow);}

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
