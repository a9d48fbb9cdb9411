package com.torleren.chibo.request;

import com.torleren.chibo.data.VideoInfo;

/**
 * One page of the videos of a city ("" = every city).
 */
public class AreaVideoRequest extends BaseRequest {

	public AreaVideoRequest(int pageSize, int page, String city) {
		put("pageSize", pageSize);
		put("page", page);
		put("city", city);
	}

	@Override
	public String getPath() {
		return "video/area";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, VideoInfo.class);
	}
}
