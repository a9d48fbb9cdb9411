package com.torleren.chibo.request;

import com.torleren.chibo.data.HuoDongInfo;

/**
 * One page of the caller's activities: type "1" created, "2" joined, "3" held at the caller's
 * business, "4" group meals the caller leads.
 */
public class ActivityListRequest extends BaseRequest {

	public ActivityListRequest(String type, int pageSize, int page) {
		put("type", type);
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "activity/mine";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, HuoDongInfo.class);
	}
}
