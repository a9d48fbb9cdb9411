package com.torleren.chibo.request;

import com.torleren.chibo.data.VideoInfo;

/**
 * One page of the videos whose introduction holds a keyword.
 */
public class VideoSearchRequest extends BaseRequest {

	public VideoSearchRequest(String keyword, int pageSize, int page) {
		put("keyword", keyword);
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "video/search";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, VideoInfo.class);
	}
}
