package com.torleren.chibo.request;

import com.torleren.chibo.data.CaiPinInfo;

/**
 * One page of a seller's dishes (no businessId = the caller's own dishes).
 */
public class CaiPinListRequest extends BaseRequest {

	public CaiPinListRequest(int pageSize, int page, String businessId) {
		put("pageSize", pageSize);
		put("page", page);
		put("businessId", businessId);
	}

	@Override
	public String getPath() {
		return "dish/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, CaiPinInfo.class);
	}
}
