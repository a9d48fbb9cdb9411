package com.torleren.chibo.request;

/**
 * Binds a phone to the caller's account, checked with the SMS code sent to it.
 */
public class BindPhoneRequest extends BaseRequest {

	public BindPhoneRequest(String phone, String code) {
		put("phone", phone);
		put("code", code);
	}

	@Override
	public String getPath() {
		return "user/bindPhone";
	}
}
