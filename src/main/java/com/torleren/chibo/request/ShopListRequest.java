package com.torleren.chibo.request;

import com.torleren.chibo.data.FoodInfo;
import com.torleren.chibo.data.SellerInfo;

/**
 * One page of a city's foods, verified by anchors (recommendType 0) or recommended by users (1), in a trading area ("" = all).
 */
public class ShopListRequest extends BaseRequest {

	private boolean sellers;

	public ShopListRequest(int pageSize, int page, String city, int recommendType, String tradingAreaId, String cuisineType, int sort) {
		put("pageSize", pageSize);
		put("page", page);
		put("city", city);
		put("recommendType", recommendType);
		put("tradingAreaId", tradingAreaId);
		put("cuisineType", cuisineType);
		put("sort", sort);
	}

	/**
	 * Asks for the sellers instead of the foods, filtered the same way plus cuisine type; sort 1 =
	 * best score, 2 = lowest average spend.
	 */
	public ShopListRequest sellers() {
		sellers = true;
		return this;
	}

	@Override
	public String getPath() {
		return sellers ? "business/filter" : "shop/list";
	}

	@Override
	public Object parse(Object data) {
		return sellers ? toList(data, SellerInfo.class) : toList(data, FoodInfo.class);
	}
}
