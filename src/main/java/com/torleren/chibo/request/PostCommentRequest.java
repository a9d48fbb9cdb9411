package com.torleren.chibo.request;

/**
 * Posts a comment on a video; toUserId names the user it answers and extra is sent as given (both
 * may be empty).
 */
public class PostCommentRequest extends BaseRequest {

	public PostCommentRequest(String videoId, String content, String toUserId, String extra) {
		put("videoId", videoId);
		put("content", content);
		put("toUserId", toUserId);
		put("extra", extra);
	}

	@Override
	public String getPath() {
		return "comment/post";
	}
}
