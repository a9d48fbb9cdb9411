package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of the lives whose title or anchor's nickname holds the keyword.
 */
public class SearchRequest extends BaseRequest {

	public SearchRequest(int pageSize, int page, String keyword) {
		put("pageSize", pageSize);
		put("page", page);
		put("keyword", keyword);
	}

	@Override
	public String getPath() {
		return "live/search";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
