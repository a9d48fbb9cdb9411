package com.torleren.chibo.request;

/**
 * Withdraws an amount of the caller's earned coins.
 */
public class WithdrawRequest2 extends BaseRequest {

	public WithdrawRequest2(String amount) {
		put("amount", amount);
	}

	@Override
	public String getPath() {
		return "coin/withdraw";
	}
}
