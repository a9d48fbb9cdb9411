package com.torleren.chibo.request;

import com.torleren.chibo.data.OrderInfo;

/**
 * Signs the caller up for an activity and pays the fee from the balance, less the coupon.
 */
public class CouponOrderRequest extends BaseRequest {

	public CouponOrderRequest(String activityId, String count, String fee, String couponId) {
		put("activityId", activityId);
		put("count", count);
		put("fee", fee);
		put("couponId", couponId);
	}

	@Override
	public String getPath() {
		return "order/balance";
	}

	@Override
	public Object parse(Object data) {
		return toObject(data, OrderInfo.class);
	}
}
