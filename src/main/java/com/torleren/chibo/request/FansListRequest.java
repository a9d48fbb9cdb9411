/*
 * Fetches one page of a user's followers from user/fans as a list of EatShowUserInfo.
 */
package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of the users who follow a user.
 */
public class FansListRequest extends BaseRequest {

	public FansListRequest(int pageSize, int page, String userId, String type) {
		put("pageSize", pageSize);
		put("page", page);
		put("userId", userId);
		// type is sent as given; a null value goes out as an empty string.
		put("type", type);
	}

	@Override
	public String getPath() {
		return "user/fans";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
