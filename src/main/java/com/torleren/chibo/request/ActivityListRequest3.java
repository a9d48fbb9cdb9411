package com.torleren.chibo.request;

import com.torleren.chibo.data.HuoDongInfo;

/**
 * One page of the public dining activities: type "" open ones, "2" past ones; a user id narrows
 * them to that user's city.
 */
public class ActivityListRequest3 extends BaseRequest {

	public ActivityListRequest3(int pageSize, int page, String userId, String type) {
		put("pageSize", pageSize);
		put("page", page);
		put("userId", userId);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "activity/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, HuoDongInfo.class);
	}
}
