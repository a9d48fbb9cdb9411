package com.torleren.chibo.request;

import com.torleren.chibo.data.HuoDongInfo;

/**
 * One page of the sellers' bids on an activity, each as the activity with the bidding seller's details.
 */
public class ActivityListRequest2 extends BaseRequest {

	public ActivityListRequest2(String activityId, int pageSize, int page) {
		put("activityId", activityId);
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "activity/grabs";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, HuoDongInfo.class);
	}
}
