package com.torleren.chibo.request;

import com.torleren.chibo.data.SellerInfo;

/**
 * One page of the sellers whose name, type or address holds the keyword.
 */
public class SearchShangJiaRequest extends BaseRequest {

	public SearchShangJiaRequest(String keyword, int pageSize, int page) {
		put("keyword", keyword);
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "business/search";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, SellerInfo.class);
	}
}
