package com.torleren.chibo.request;

import com.torleren.chibo.data.FoodInfo;

/**
 * One page of a city's foods, verified by anchors (recommendType 0) or recommended by users (1), in a trading area ("" = all).
 */
public class ShopListRequest extends BaseRequest {

	public ShopListRequest(int pageSize, int page, String city, int recommendType, String tradingAreaId, String cuisineType, int sort) {
		put("pageSize", pageSize);
		put("page", page);
		put("city", city);
		put("recommendType", recommendType);
		put("tradingAreaId", tradingAreaId);
		put("cuisineType", cuisineType);
		put("sort", sort);
	}

	@Override
	public String getPath() {
		return "shop/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, FoodInfo.class);
	}
}
