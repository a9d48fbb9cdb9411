/*
 * Fetches one page of a seller's videos from video/business and hands the listener a list of
 * VideoInfo.
 */
package com.torleren.chibo.request;

import com.torleren.chibo.data.VideoInfo;

/**
 * One page of a seller's videos.
 */
public class BusinessVideoRequest extends BaseRequest {

	public BusinessVideoRequest(int pageSize, int page, String businessId) {
		put("pageSize", pageSize);
		put("page", page);
		put("businessId", businessId);
	}

	@Override
	public String getPath() {
		return "video/business";
	}

	@Override
	public Object parse(Object data) {
		// A missing data field yields an empty list.
		return toList(data, VideoInfo.class);
	}
}
