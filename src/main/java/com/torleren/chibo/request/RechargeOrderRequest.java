package com.torleren.chibo.request;

/**
 * Buys coins for an amount of money: payType "0" from the balance, "1" by WeChat (the answer is then
 * the order to pay).
 */
public class RechargeOrderRequest extends BaseRequest {

	public RechargeOrderRequest(String payType, String amount) {
		put("payType", payType);
		put("amount", amount);
	}

	@Override
	public String getPath() {
		return "coin/recharge";
	}

	@Override
	public Object parse(Object data) {
		return data == null ? null : String.valueOf(data);
	}
}
