package com.torleren.chibo.request;

import com.torleren.chibo.data.OrderInfo;

/**
 * Everyone signed up for an activity, host first, as orders with the user on each.
 */
public class SignUpListRequest extends BaseRequest {

	public SignUpListRequest(String activityId) {
		put("activityId", activityId);
	}

	@Override
	public String getPath() {
		return "activity/signups";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, OrderInfo.class);
	}
}
