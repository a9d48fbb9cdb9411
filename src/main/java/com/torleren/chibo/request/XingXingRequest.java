package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * The star anchors, all in one answer.
 */
public class XingXingRequest extends BaseRequest {

	public XingXingRequest() {
	}

	@Override
	public String getPath() {
		return "anchor/stars";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
