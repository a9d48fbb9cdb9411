package com.torleren.chibo.request;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * One page of the lives (and their replays) of a seller (type 4) or of a user (type 5).
 */
public class LiveListRequest extends BaseRequest {

	public LiveListRequest(int pageSize, int page, String businessId, String userId, int type, String version) {
		put("pageSize", pageSize);
		put("page", page);
		put("businessId", businessId);
		put("userId", userId);
		put("type", type);
		put("version", version);
	}

	@Override
	public String getPath() {
		return "live/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, EatShowUserInfo.class);
	}
}
