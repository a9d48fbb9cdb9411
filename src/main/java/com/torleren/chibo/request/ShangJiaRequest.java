package com.torleren.chibo.request;

import com.torleren.chibo.data.SellerInfo;

/**
 * One page of the sellers in a trading area of a city.
 */
public class ShangJiaRequest extends BaseRequest {

	public ShangJiaRequest(int pageSize, int page, String tradingAreaId, String city) {
		put("pageSize", pageSize);
		put("page", page);
		put("tradingAreaId", tradingAreaId);
		put("city", city);
	}

	@Override
	public String getPath() {
		return "business/byArea";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, SellerInfo.class);
	}
}
