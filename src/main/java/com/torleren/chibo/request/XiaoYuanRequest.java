package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of the campus anchors (those who name a school).
 */
public class XiaoYuanRequest extends BaseRequest {

	public XiaoYuanRequest(int pageSize, int page) {
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "anchor/campus";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
