package com.torleren.chibo.request;

/**
 * One food (name, picture, introduction) with one page of the sellers offering it in an area: {foodName, foodBigLogo, foodIntroduction, currentPage, pageCount, list}.
 */
public class SellerListRequest extends BaseRequest {

	public SellerListRequest(int pageSize, int page, String foodId, String areaId) {
		put("pageSize", pageSize);
		put("page", page);
		put("foodId", foodId);
		put("areaId", areaId);
	}

	@Override
	public String getPath() {
		return "food/sellers";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
