package com.torleren.chibo.request;

import com.torleren.chibo.data.SellerInfo;

/**
 * The sellers that belong to the logged-in user (all at once).
 */
public class UserSellerRequest extends BaseRequest {

	public UserSellerRequest(String token) {
		put("token", token);
	}

	@Override
	public String getPath() {
		return "business/mine";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, SellerInfo.class);
	}
}
