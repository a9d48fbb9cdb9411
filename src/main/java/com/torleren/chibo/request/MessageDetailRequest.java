package com.torleren.chibo.request;

import com.torleren.chibo.data.MessageInfo;

/**
 * One system message; its content is URL-encoded HTML.
 */
public class MessageDetailRequest extends BaseRequest {

	public MessageDetailRequest(String msgId) {
		put("msgId", msgId);
	}

	@Override
	public String getPath() {
		return "message/detail";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, MessageInfo.class);
	}
}
