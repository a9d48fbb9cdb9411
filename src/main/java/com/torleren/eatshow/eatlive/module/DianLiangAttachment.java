/*
 * Marks a lighting-up event with type code dianLinag (8); it carries no payload, ignoring parsed
 * data and packing null.
 */
package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;

/**
 * Description:点亮
 */
public class DianLiangAttachment extends CustomAttachment{

    public DianLiangAttachment() {super(CustomAttachmentType.dianLinag);}

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
