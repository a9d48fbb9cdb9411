package com.torleren.chibo.request;

/**
 * Collects (action "0") or stops collecting (action "1") a video: the app sends the new value of
 * its isCollect flag, which is false while the video is collected.
 */
public class CollectRequest extends BaseRequest {

	public CollectRequest(String videoId, String action) {
		put("videoId", videoId);
		put("action", action);
	}

	@Override
	public String getPath() {
		return "video/collect";
	}
}
