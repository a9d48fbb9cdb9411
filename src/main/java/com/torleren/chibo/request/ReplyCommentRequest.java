package com.torleren.chibo.request;

/**
 * Comments on a photo (imageId), addressed to a user (toUserId; the photo's owner when none is picked).
 */
public class ReplyCommentRequest extends BaseRequest {

	public ReplyCommentRequest(String content, String imageId, String toUserId) {
		put("content", content);
		put("imageId", imageId);
		put("toUserId", toUserId);
	}

	@Override
	public String getPath() {
		return "comment/reply";
	}
}
