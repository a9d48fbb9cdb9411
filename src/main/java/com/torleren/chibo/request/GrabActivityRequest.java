package com.torleren.chibo.request;

/**
 * A seller's bid (抢单) for an activity: discount in percent, dish ids (one a line), features and a note.
 */
public class GrabActivityRequest extends BaseRequest {

	public GrabActivityRequest(String activityId, String discount, String dishIds, String features, String description) {
		put("activityId", activityId);
		put("discount", discount);
		put("dishIds", dishIds);
		put("features", features);
		put("description", description);
	}

	@Override
	public String getPath() {
		return "activity/grab";
	}
}
