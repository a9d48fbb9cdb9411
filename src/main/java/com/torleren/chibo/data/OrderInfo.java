/*
 * Bean of an order: its number, pay channel and fee, plus the id, avatar URL and nickname of the
 * user who placed it, all strings. OrderAdapter shows the number and fee; SignUpAdapter shows the
 * avatar.
 */
package com.torleren.chibo.data;

/**
 * An order (sign-up, recharge) and, in sign-up lists, the user who placed it.
 */
public class OrderInfo {

	private String orderNo;
	private String payChannel;// 0 微信, 1 支付宝
	/**
	 * The fee is text that OrderAdapter passes straight into the fee_yuan resource, so it is shown
	 * as received, with no rounding.
	 */
	private String fee;
	private String userId;
	private String userLogo;
	private String nickName;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
