/*
 * Carries a coin balance, a coin value and a backup coin field as plain strings, with one getter
 * and one setter per field and no conversion between them.
 */
package com.torleren.chibo.data;

/**
 * 币种
 */

public class CoinInfo {
	
	/**余额，如果是备用币种。为通用币种的数量*/
	private String coinBalance;
	
	/**币种值，如果是通用币种该值为1*/
	private String realLiveCoin;

	/**备用币种*/
	private String familyCoin;
	
	public String getCoinBalance() {
		return coinBalance;
	}

	public void setCoinBalance(String coinBalance) {
		this.coinBalance = coinBalance;
	}

	public String getRealLiveCoin() {
		return realLiveCoin;
	}

	public void setRealLiveCoin(String realLiveCoin) {
		this.realLiveCoin = realLiveCoin;
	}

	public String getFamilyCoin() {
		return familyCoin;
	}

	public void setFamilyCoin(String familyCoin) {
		this.familyCoin = familyCoin;
	}

}
