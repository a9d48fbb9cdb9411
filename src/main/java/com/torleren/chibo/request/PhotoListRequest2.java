package com.torleren.chibo.request;

import com.torleren.chibo.data.PhotoInfo;

/**
 * One page of a user's photo album.
 */
public class PhotoListRequest2 extends BaseRequest {

	public PhotoListRequest2(int pageSize, int page, String userId) {
		put("pageSize", pageSize);
		put("page", page);
		put("userId", userId);
	}

	@Override
	public String getPath() {
		return "user/photos";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, PhotoInfo.class);
	}
}
