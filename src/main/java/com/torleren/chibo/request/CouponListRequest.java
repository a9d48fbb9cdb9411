package com.torleren.chibo.request;

import com.torleren.chibo.data.CouponInfo;

/**
 * One page of the caller's coupons: all ("0") or those still usable ("1").
 */
public class CouponListRequest extends BaseRequest {

	public CouponListRequest(int pageSize, int page, String type) {
		put("pageSize", pageSize);
		put("page", page);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "coupon/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, CouponInfo.class);
	}
}
