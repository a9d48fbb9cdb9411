package com.torleren.chibo.request;

/**
 * The caller's entry into a contest with the profile it shows there. phoneVerifyState 1: the phone
 * is not bound yet and verifyCode is the SMS code sent to it; 0: the bound phone is used. The
 * answer is {message}.
 */
public class SignUpRequest extends BaseRequest {

	public SignUpRequest(String gameId, String phone, String verifyCode, String nickName, boolean male, String age,
			String userSign, String imageId, int phoneVerifyState, String school) {
		put("gameId", gameId);
		put("phone", phone);
		put("code", verifyCode);
		put("nickName", nickName);
		put("sex", male);
		put("age", age);
		put("userSign", userSign);
		put("imageId", imageId);
		put("phoneVerifyState", phoneVerifyState);
		put("school", school);
	}

	@Override
	public String getPath() {
		return "game/signUp";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
