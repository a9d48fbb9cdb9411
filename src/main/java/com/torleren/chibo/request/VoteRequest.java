package com.torleren.chibo.request;

/**
 * A vote of the caller for an anchor, in a contest (gameId, may be empty).
 */
public class VoteRequest extends BaseRequest {

	public VoteRequest(String userId, String gameId) {
		put("userId", userId);
		put("gameId", gameId);
	}

	@Override
	public String getPath() {
		return "anchor/vote";
	}
}
