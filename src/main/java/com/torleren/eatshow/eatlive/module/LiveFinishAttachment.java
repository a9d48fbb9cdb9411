/*
 * Signals that a live broadcast ended, with type code liveFinish (7); no payload, ignoring parsed
 * data and packing null.
 */
package com.torleren.eatshow.eatlive.module;

import com.alibaba.fastjson.JSONObject;

/**
 * Description:直播结束
 */
public class LiveFinishAttachment extends CustomAttachment{
    public LiveFinishAttachment() {
        super(CustomAttachmentType.liveFinish);
    }
    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
