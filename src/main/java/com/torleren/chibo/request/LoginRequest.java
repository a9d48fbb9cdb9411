package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * Log-in with an account (phone) and its encoded password; answers the user.
 */
public class LoginRequest extends BaseRequest {

	public LoginRequest(String account, String password, String deviceId, String channel) {
		put("account", account);
		put("password", password);
		put("deviceId", deviceId);
		put("channel", channel);
	}

	@Override
	public String getPath() {
		return "user/login";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, EatShowUserInfo.class);
	}
}
