package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of the users (dining partners) whose nickname holds the keyword.
 */
public class SearchChiBanRequest extends BaseRequest {

	public SearchChiBanRequest(String keyword, int pageSize, int page) {
		put("keyword", keyword);
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "user/search";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
