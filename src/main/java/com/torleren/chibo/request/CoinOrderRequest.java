package com.torleren.chibo.request;

import com.torleren.chibo.data.JinbiOrderParentInfo;

/**
 * One page of what the caller spent coins on (gifts, bullet comments), with the bullet-comment total.
 */
public class CoinOrderRequest extends BaseRequest {

	public CoinOrderRequest(int pageSize, int page) {
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "coin/orders";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, JinbiOrderParentInfo.class);
	}
}
