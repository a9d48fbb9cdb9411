package com.torleren.chibo.request;

import com.torleren.chibo.data.OrderInfo;

/**
 * Opens a cash recharge order of the amount, paid by WeChat (payChannel "0") or Alipay ("1").
 */
public class CreateOrderRequest extends BaseRequest {

	public CreateOrderRequest(String amount, String payChannel) {
		put("amount", amount);
		put("payChannel", payChannel);
	}

	@Override
	public String getPath() {
		return "recharge/create";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, OrderInfo.class);
	}
}
