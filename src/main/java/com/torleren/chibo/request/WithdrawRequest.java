package com.torleren.chibo.request;

/**
 * Asks to withdraw an amount to the bound WeChat account: type 0 from the balance, 1 by exchanging live coins.
 */
public class WithdrawRequest extends BaseRequest {

	public WithdrawRequest(String amount, String account, String realName, int type) {
		put("amount", amount);
		put("account", account);
		put("realName", realName);
		put("type", type);
	}

	@Override
	public String getPath() {
		return "user/withdraw";
	}
}
