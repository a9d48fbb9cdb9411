package com.torleren.chibo.request;

/**
 * The bonus rate added to a cash recharge, as a decimal text ("0.1" = 10%).
 */
public class RechargeRatesRequest extends BaseRequest {

	public RechargeRatesRequest() {
	}

	@Override
	public String getPath() {
		return "recharge/rates";
	}

	@Override
	public Object parse(Object data) {
		return data == null ? null : String.valueOf(data);
	}
}
