package com.torleren.chibo.request;

import com.torleren.chibo.data.HuoDongInfo;

/**
 * One dining activity or group meal, with its host, seller and invited anchors.
 */
public class ActivityDetailRequest extends BaseRequest {

	public ActivityDetailRequest(String activityId) {
		put("activityId", activityId);
	}

	@Override
	public String getPath() {
		return "activity/detail";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, HuoDongInfo.class);
	}
}
