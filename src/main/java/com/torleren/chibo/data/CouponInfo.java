package com.torleren.chibo.data;

/**
 * One coupon of the user: its id, amount in yuan and end date.
 */
public class CouponInfo {

	private String couponId;
	private String amount;
	private String endDate;

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
