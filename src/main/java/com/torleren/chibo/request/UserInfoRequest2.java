package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * A user's public profile and whether the caller follows them ("" = the caller's own).
 */
public class UserInfoRequest2 extends BaseRequest {

	public UserInfoRequest2(String userId) {
		put("userId", userId);
	}

	@Override
	public String getPath() {
		return "user/profile";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, EatShowUserInfo.class);
	}
}
