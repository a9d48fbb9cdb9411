package com.torleren.chibo.request;

/**
 * The activity's creator picks the seller whose bid wins.
 */
public class SubmitSelectionRequest extends BaseRequest {

	public SubmitSelectionRequest(String businessId, String activityId) {
		put("businessId", businessId);
		put("activityId", activityId);
	}

	@Override
	public String getPath() {
		return "activity/choose";
	}
}
