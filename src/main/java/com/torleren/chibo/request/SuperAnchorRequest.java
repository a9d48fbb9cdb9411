package com.torleren.chibo.request;

/**
 * The nicknames of the super anchors who may be invited to an activity.
 */
public class SuperAnchorRequest extends BaseRequest {

	public SuperAnchorRequest() {
	}

	@Override
	public String getPath() {
		return "anchor/super";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, String.class);
	}
}
