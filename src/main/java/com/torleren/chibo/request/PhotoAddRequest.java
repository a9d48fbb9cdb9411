package com.torleren.chibo.request;

/**
 * Adds uploaded images (comma-separated image ids) to the caller's photo album.
 */
public class PhotoAddRequest extends BaseRequest {

	public PhotoAddRequest(String imageIds) {
		put("imageIds", imageIds);
	}

	@Override
	public String getPath() {
		return "user/photos/add";
	}
}
