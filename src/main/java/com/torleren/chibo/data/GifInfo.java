/*
 * Gift record holding an id, an int image id, an int money amount and a String balance, each with
 * a plain getter and setter.
 */
package com.torleren.chibo.data;

public class GifInfo {

	private String giftId;// 礼物ID

	private int imageId;// imageId

	/**
	 * The amount is kept as an int and defaults to 0 until set.
	 */
	private int money;

	private String coinBalance;// 余额

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getCoinBalance() {
		return coinBalance;
	}

	public void setCoinBalance(String coinBalance) {
		this.coinBalance = coinBalance;
	}

}
