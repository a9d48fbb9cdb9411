package com.torleren.chibo.request;

/**
 * Whether a third-party openId already has an account; answers {"isHaveOpenId": boolean}.
 */
public class UserInfoRequest3 extends BaseRequest {

	public UserInfoRequest3(String openId) {
		put("openId", openId);
	}

	@Override
	public String getPath() {
		return "user/checkOpenId";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
