package com.torleren.chibo.request;

/**
 * Counts one more share of a seller's page.
 */
public class ShareCountRequest extends BaseRequest {

	public ShareCountRequest(String businessId) {
		put("businessId", businessId);
	}

	@Override
	public String getPath() {
		return "business/share";
	}
}
