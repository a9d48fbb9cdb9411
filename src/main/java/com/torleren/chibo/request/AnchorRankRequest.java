package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of users: type "1" the anchor ranking, "2" the users the caller follows, "3" the users
 * userId follows.
 */
public class AnchorRankRequest extends BaseRequest {

	public AnchorRankRequest(int pageSize, int page, String userId, String type) {
		put("pageSize", pageSize);
		put("page", page);
		put("userId", userId);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "anchor/rank";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
