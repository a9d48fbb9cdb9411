package com.torleren.chibo.request;

import com.torleren.chibo.data.HuoDongInfo;

/**
 * One page of the public dining activities: type "" open ones, "2" past ones; a city narrows
 * them to that city's.
 */
public class ActivityListRequest3 extends BaseRequest {

	public ActivityListRequest3(int pageSize, int page, String city, String type) {
		put("pageSize", pageSize);
		put("page", page);
		put("city", city);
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
