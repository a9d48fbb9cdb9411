package com.torleren.chibo.request;

/**
 * The caller's application to become an anchor: an uploaded photo of the ID card, the ID number and
 * the user number.
 */
public class ApplySubmitRequest extends BaseRequest {

	public ApplySubmitRequest(String imageId, String idNum, String userNo) {
		put("imageId", imageId);
		put("idNum", idNum);
		put("userNo", userNo);
	}

	@Override
	public String getPath() {
		return "anchor/apply";
	}
}
