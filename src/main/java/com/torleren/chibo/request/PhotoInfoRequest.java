package com.torleren.chibo.request;

import com.torleren.chibo.data.PhotoInfo;

/**
 * One photo with its like and comment counts; isZan is false once the caller has liked it.
 */
public class PhotoInfoRequest extends BaseRequest {

	public PhotoInfoRequest(String imageId) {
		put("imageId", imageId);
	}

	@Override
	public String getPath() {
		return "photo/info";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, PhotoInfo.class);
	}
}
