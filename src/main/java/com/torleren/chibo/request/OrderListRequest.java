/*
 * Fetches one page of the caller's orders from order/list as a list of OrderInfo.
 */
package com.torleren.chibo.request;

import com.torleren.chibo.data.OrderInfo;

/**
 * One page of the caller's orders, newest first.
 */
public class OrderListRequest extends BaseRequest {

	/**
	 * Unlike the other list requests, page comes before pageSize here.
	 */
	public OrderListRequest(int page, int pageSize) {
		put("page", page);
		put("pageSize", pageSize);
	}

	@Override
	public String getPath() {
		return "order/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, OrderInfo.class);
	}
}
