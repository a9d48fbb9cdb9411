package com.torleren.chibo.request;

/**
 * Sets a new encoded password for a phone, checked with its SMS code.
 */
public class ResetPswRequest extends BaseRequest {

	public ResetPswRequest(String phone, String password, String code) {
		put("phone", phone);
		put("password", password);
		put("code", code);
	}

	@Override
	public String getPath() {
		return "user/resetPassword";
	}
}
