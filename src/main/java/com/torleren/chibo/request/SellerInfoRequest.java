package com.torleren.chibo.request;

import com.torleren.chibo.data.SellerInfo;

/**
 * One seller's details.
 */
public class SellerInfoRequest extends BaseRequest {

	public SellerInfoRequest(String businessId) {
		put("businessId", businessId);
	}

	@Override
	public String getPath() {
		return "business/detail";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, SellerInfo.class);
	}
}
