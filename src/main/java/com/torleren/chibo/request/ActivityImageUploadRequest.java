package com.torleren.chibo.request;

/**
 * Adds uploaded images (comma-separated image ids) to an activity's photos.
 */
public class ActivityImageUploadRequest extends BaseRequest {

	public ActivityImageUploadRequest(String imageIds, String activityId) {
		put("imageIds", imageIds);
		put("activityId", activityId);
	}

	@Override
	public String getPath() {
		return "activity/photos/add";
	}
}
