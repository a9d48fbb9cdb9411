/*
 * Result of sending a bullet comment: an int count and a String balance, each set and read
 * directly.
 */
package com.torleren.chibo.data;

/**
 * 发弹幕返回对象
 */

public class CommentResultInfo {
	/**弹幕数量*/
	private int bulletScreen;
	/**余额*/
	private String coinBalance;
	/**
	 * Returns 0 if never set.
	 */
	public int getBulletScreen() {
		return bulletScreen;
	}
	public void setBulletScreen(int bulletScreen) {
		this.bulletScreen = bulletScreen;
	}
	public String getCoinBalance() {
		return coinBalance;
	}
	public void setCoinBalance(String coinBalance) {
		this.coinBalance = coinBalance;
	}
	
}
