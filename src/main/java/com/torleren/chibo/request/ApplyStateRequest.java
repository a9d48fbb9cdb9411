package com.torleren.chibo.request;

import com.torleren.chibo.data.ApplyStateInfo;

/**
 * The state of the caller's application to become an anchor.
 */
public class ApplyStateRequest extends BaseRequest {

	public ApplyStateRequest() {
	}

	@Override
	public String getPath() {
		return "anchor/applyState";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, ApplyStateInfo.class);
	}
}
