package com.torleren.chibo.request;

/**
 * Creates a dining activity of the caller: where, the two invited users, the deadlines for
 * merchants' bids and for sign-ups, the start, cost per head, head count and its split by sex
 * ("-1" = no split).
 */
public class CreateActivityRequest extends BaseRequest {

	public CreateActivityRequest(String title, String city, String tradingAreaId, String firstInvite,
			String secondInvite, String grabTime, String startTime, String lastTime, String description, String fee,
			String maxCount, String sexMLimit, String sexFLimit, String type) {
		put("activityTitle", title);
		put("city", city);
		put("tradingAreaId", tradingAreaId);
		put("firstInvite", firstInvite);
		put("secondInvite", secondInvite);
		put("grabTime", grabTime);
		put("startTime", startTime);
		put("lastTime", lastTime);
		put("description", description);
		put("fee", fee);
		put("maxCount", maxCount);
		put("sexMLimit", sexMLimit);
		put("sexFLimit", sexFLimit);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "activity/create";
	}
}
