package com.torleren.chibo.request;

import com.torleren.chibo.data.CommentInfo;

/**
 * One page of the comments on a video, or on a photo when imageId is given.
 */
public class CommentListRequest extends BaseRequest {

	public CommentListRequest(int pageSize, int page, String videoId, String imageId) {
		put("pageSize", pageSize);
		put("page", page);
		put("videoId", videoId);
		put("imageId", imageId);
	}

	@Override
	public String getPath() {
		return "comment/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, CommentInfo.class);
	}
}
