package com.torleren.chibo.request;

/**
 * Uploads an image file as the caller's avatar; the answer is {imageId, imageURL}.
 */
public class UploadImageRequest extends UploadImageRequest2 {

	public UploadImageRequest(String filePath) {
		super(filePath);
	}

	@Override
	public String getPath() {
		return "user/uploadLogo";
	}
}
