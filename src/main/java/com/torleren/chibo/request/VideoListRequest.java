package com.torleren.chibo.request;

import com.torleren.chibo.data.VideoInfo;

/**
 * One page of a user's uploaded videos ("" = the caller's own).
 */
public class VideoListRequest extends BaseRequest {

	public VideoListRequest(int pageSize, int page, String userId) {
		put("pageSize", pageSize);
		put("page", page);
		put("userId", userId);
	}

	@Override
	public String getPath() {
		return "user/videos";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, VideoInfo.class);
	}
}
