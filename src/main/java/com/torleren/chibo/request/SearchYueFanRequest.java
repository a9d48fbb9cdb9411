package com.torleren.chibo.request;

import com.torleren.chibo.data.HuoDongInfo;

/**
 * One page of the dining activities whose title, description or seller holds the keyword.
 */
public class SearchYueFanRequest extends BaseRequest {

	public SearchYueFanRequest(String keyword, int pageSize, int page) {
		put("keyword", keyword);
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "activity/search";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, HuoDongInfo.class);
	}
}
