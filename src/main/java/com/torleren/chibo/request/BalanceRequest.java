package com.torleren.chibo.request;

import com.torleren.chibo.data.YueChangeInfo;

/**
 * The caller's balance, performance and earnings, with one page of the balance records.
 */
public class BalanceRequest extends BaseRequest {

	public BalanceRequest(int pageSize, int page) {
		put("pageSize", pageSize);
		put("page", page);
	}

	@Override
	public String getPath() {
		return "user/balance";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, YueChangeInfo.class);
	}
}
