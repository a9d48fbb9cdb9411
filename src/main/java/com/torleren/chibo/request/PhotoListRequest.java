package com.torleren.chibo.request;

import com.torleren.chibo.data.PhotoInfo;

/**
 * One page of the photos taken at a dining activity.
 */
public class PhotoListRequest extends BaseRequest {

	public PhotoListRequest(int pageSize, int page, String activityId) {
		put("pageSize", pageSize);
		put("page", page);
		put("activityId", activityId);
	}

	@Override
	public String getPath() {
		return "activity/photos";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, PhotoInfo.class);
	}
}
