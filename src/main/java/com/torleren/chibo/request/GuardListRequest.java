package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of an anchor's guards: the users who gave the anchor the most gifts.
 */
public class GuardListRequest extends BaseRequest {

	public GuardListRequest(int pageSize, int page, String anchorId) {
		put("pageSize", pageSize);
		put("page", page);
		put("anchorId", anchorId);
	}

	@Override
	public String getPath() {
		return "anchor/guards";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
