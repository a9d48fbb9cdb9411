package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * Sign-up with a phone, its SMS code and an encoded password; answers the new user.
 */
public class RegisterRequest extends BaseRequest {

	public RegisterRequest(String phone, String password, String code, String nickName, boolean isMale,
			String userType, String deviceId, String channel) {
		put("phone", phone);
		put("password", password);
		put("code", code);
		put("nickName", nickName);
		put("sex", isMale);
		put("userType", userType);
		put("deviceId", deviceId);
		put("channel", channel);
	}

	@Override
	public String getPath() {
		return "user/register";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, EatShowUserInfo.class);
	}
}
