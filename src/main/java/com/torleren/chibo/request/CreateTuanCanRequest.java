package com.torleren.chibo.request;

/**
 * Posts a group meal: title, city, trading area, start time, introduction, fee per head and head count.
 */
public class CreateTuanCanRequest extends BaseRequest {

	public CreateTuanCanRequest(String title, String city, String tradingAreaId, String startTime, String description, String fee, String maxCount) {
		put("title", title);
		put("city", city);
		put("tradingAreaId", tradingAreaId);
		put("startTime", startTime);
		put("description", description);
		put("fee", fee);
		put("maxCount", maxCount);
	}

	@Override
	public String getPath() {
		return "tuancan/create";
	}
}
