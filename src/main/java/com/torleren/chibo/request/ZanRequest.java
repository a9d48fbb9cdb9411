package com.torleren.chibo.request;

/**
 * Likes a seller.
 */
public class ZanRequest extends BaseRequest {

	public ZanRequest(String businessId) {
		put("businessId", businessId);
	}

	@Override
	public String getPath() {
		return "business/zan";
	}
}
