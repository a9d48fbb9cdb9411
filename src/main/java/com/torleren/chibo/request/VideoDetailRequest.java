package com.torleren.chibo.request;

/**
 * One video; the answer holds "data" (the video) and "business" (its seller, if any).
 */
public class VideoDetailRequest extends BaseRequest {

	public VideoDetailRequest(String videoId) {
		put("videoId", videoId);
	}

	@Override
	public String getPath() {
		return "video/detail";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
