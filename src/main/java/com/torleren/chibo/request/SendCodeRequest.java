package com.torleren.chibo.request;

/**
 * Sends an SMS verification code to a phone; type "0" sign-up, "1" password reset, "2" bind
 * phone or order, "3" contest sign-up.
 */
public class SendCodeRequest extends BaseRequest {

	public SendCodeRequest(String phone, String type) {
		put("phone", phone);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "user/sendCode";
	}
}
