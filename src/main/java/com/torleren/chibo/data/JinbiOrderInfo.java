/*
 * Bean of one coin spending record: a nickname and avatar URL, the gift name, the coin count and
 * the creation date, every field a string.
 */
package com.torleren.chibo.data;

/**
 * One coin spending record (gift or bullet comment): to whom, what, how many coins and when.
 */
public class JinbiOrderInfo {

	private String nickName;
	private String userLogo;
	private String giftName;
	/**
	 * The coin count is text, so a total over several records needs each value parsed;
	 * concatenating "5" and "20" as strings gives "520" instead of 25.
	 */
	private String coinCount;
	private String createDate;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getCoinCount() {
		return coinCount;
	}

	public void setCoinCount(String coinCount) {
		this.coinCount = coinCount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
