package com.torleren.chibo.request;

/**
 * Records a like (type "0") or a share (type "2") of a video.
 */
public class InteractRequest extends BaseRequest {

	public InteractRequest(String videoId, String type) {
		put("videoId", videoId);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "video/interact";
	}
}
