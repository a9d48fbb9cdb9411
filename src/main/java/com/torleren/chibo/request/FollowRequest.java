package com.torleren.chibo.request;

/**
 * Sets the caller's isFocus flag for another user: "0" follows, "1" stops following.
 */
public class FollowRequest extends BaseRequest {

	public FollowRequest(String userId, String isFocus) {
		put("userId", userId);
		put("isFocus", isFocus);
	}

	@Override
	public String getPath() {
		return "user/follow";
	}
}
