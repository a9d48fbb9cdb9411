package com.torleren.chibo.request;

import com.torleren.chibo.data.OrderInfo;

/**
 * Makes an unpaid order for an activity's sign-up, to be paid through a pay app (payType).
 */
public class PayOrderRequest extends BaseRequest {

	public PayOrderRequest(String activityId, String count, String fee, String payType, String couponId) {
		put("activityId", activityId);
		put("count", count);
		put("fee", fee);
		put("payType", payType);
		put("couponId", couponId);
	}

	@Override
	public String getPath() {
		return "order/create";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, OrderInfo.class);
	}
}
