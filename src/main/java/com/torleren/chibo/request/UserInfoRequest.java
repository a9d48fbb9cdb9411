package com.torleren.chibo.request;

import com.torleren.chibo.data.CoinInfo;

/**
 * The coin balances of a user (null = the caller).
 */
public class UserInfoRequest extends BaseRequest {

	public UserInfoRequest(String userId) {
		put("userId", userId);
	}

	@Override
	public String getPath() {
		return "user/coins";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, CoinInfo.class);
	}
}
