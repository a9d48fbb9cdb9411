package com.torleren.chibo.request;

import com.alibaba.fastjson.JSONObject;

/**
 * One page of the caller's monthly records: type 0 personal performance, 1 personal earnings, 2 family
 * performance, 3 family earnings. Each row is {month, amount}.
 */
public class PerformanceRequest extends BaseRequest {

	public PerformanceRequest(int page, int pageSize, int type) {
		put("page", page);
		put("pageSize", pageSize);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "user/performance";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, JSONObject.class);
	}
}
