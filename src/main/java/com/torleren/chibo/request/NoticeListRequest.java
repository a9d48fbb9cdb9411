package com.torleren.chibo.request;

import com.torleren.chibo.data.MessageInfo;

/**
 * One page of the notices to anchors, newest first.
 */
public class NoticeListRequest extends BaseRequest {

	public NoticeListRequest(int pageSize, int page) {
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "notice/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, MessageInfo.class);
	}
}
