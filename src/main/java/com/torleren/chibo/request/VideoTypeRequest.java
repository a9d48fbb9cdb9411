package com.torleren.chibo.request;

import com.torleren.chibo.data.VideoInfo;

/**
 * One page of the videos of a type ("" = all).
 */
public class VideoTypeRequest extends BaseRequest {

	public VideoTypeRequest(int pageSize, int page, String typeId) {
		put("pageSize", pageSize);
		put("page", page);
		put("typeId", typeId);
	}

	@Override
	public String getPath() {
		return "video/type";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, VideoInfo.class);
	}
}
