package com.torleren.chibo.request;

/**
 * The featured foods of a city's area: {currentPage, pageCount, areaId, list}.
 */
public class AreaListRequest extends BaseRequest {

	public AreaListRequest(int pageSize, int page, String areaName) {
		put("pageSize", pageSize);
		put("page", page);
		put("areaName", areaName);
	}

	@Override
	public String getPath() {
		return "area/foods";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
