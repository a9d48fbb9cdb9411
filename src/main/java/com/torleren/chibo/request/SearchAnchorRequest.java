package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of the anchors whose nickname holds the keyword.
 */
public class SearchAnchorRequest extends BaseRequest {

	public SearchAnchorRequest(String keyword, int pageSize, int page) {
		put("keyword", keyword);
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "anchor/search";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
