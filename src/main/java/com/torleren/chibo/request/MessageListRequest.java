/*
 * Fetches one page of system messages from message/list; the data array becomes a list of
 * MessageInfo, empty when data is missing.
 */
package com.torleren.chibo.request;

import com.torleren.chibo.data.MessageInfo;

/**
 * One page of the system messages, newest first.
 */
public class MessageListRequest extends BaseRequest {

	public MessageListRequest(int pageSize, int page) {
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "message/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, MessageInfo.class);
	}
}
