package com.torleren.chibo.request;

/**
 * The latest version of the app and where to get it: {latestVersion, downloadUrl}.
 */
public class CheckUpdateRequest extends BaseRequest {

	public CheckUpdateRequest() {
	}

	@Override
	public String getPath() {
		return "app/version";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
