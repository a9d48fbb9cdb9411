package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * Log-in with a third-party (QQ/WeChat) openId, registering it on first use; answers the user.
 */
public class QuickLoginRequest extends BaseRequest {

	public QuickLoginRequest(String openId, String nickName, String userLogo, String sex, String deviceId,
			String channel, String unionId, int loginType) {
		put("openId", openId);
		put("nickName", nickName);
		put("userLogo", userLogo);
		put("sex", sex);
		put("deviceId", deviceId);
		put("channel", channel);
		put("unionId", unionId);
		put("loginType", loginType);
	}

	@Override
	public String getPath() {
		return "user/quickLogin";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, EatShowUserInfo.class);
	}
}
