package com.torleren.chibo.request;

/**
 * Binds a WeChat account to the caller as the target of withdrawals.
 */
public class BindWeixinRequest extends BaseRequest {

	public BindWeixinRequest(String openId, String nickName) {
		put("openId", openId);
		put("nickName", nickName);
	}

	@Override
	public String getPath() {
		return "user/bindWeixin";
	}
}
