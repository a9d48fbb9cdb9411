package com.torleren.chibo.request;

import com.torleren.chibo.data.SubordinateListInfo;

/**
 * One page of the anchors under a user, with their earnings in a month ("" = this month).
 */
public class SubordinateListRequest extends BaseRequest {

	public SubordinateListRequest(int page, int pageSize, String userId, String month) {
		put("page", page);
		put("pageSize", pageSize);
		put("userId", userId);
		put("month", month);
	}

	@Override
	public String getPath() {
		return "anchor/subordinates";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, SubordinateListInfo.class);
	}
}
