package com.torleren.chibo.request;

/**
 * Saves the caller's profile texts: signature, nickname and sex ("true" = male).
 */
public class UpdateNickNameRequest extends BaseRequest {

	public UpdateNickNameRequest(String userSign, String nickName, boolean male) {
		put("userSign", userSign);
		put("nickName", nickName);
		put("sex", male);
	}

	@Override
	public String getPath() {
		return "user/update";
	}
}
