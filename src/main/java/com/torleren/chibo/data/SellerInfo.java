/*
 * Serializable bean of one seller; every field is a string. ShangJiaListAdapter reads the logo,
 * name, score, type and average spend, showing a null type as empty and a null average spend as 0.
 */
package com.torleren.chibo.data;

import java.io.Serializable;

/**
 * A seller (shop) as the server describes it; businessImages is a comma-separated list of picture
 * URLs and businessScore a decimal number.
 */
@SuppressWarnings("serial")
public class SellerInfo implements Serializable {

	private String businessId;
	private String businessName;
	private String businessLogo;
	/**
	 * Readers split this value on commas themselves. For example, "a.jpg,b.jpg" split on "," gives
	 * two URLs, and a trailing comma adds no extra entry, because String.split drops trailing
	 * empty strings.
	 */
	private String businessImages;
	/**
	 * The score stays text. ShangJiaListAdapter parses it with Float.parseFloat and shows 0 when
	 * that fails, so "4.5" becomes 4.5 and null becomes 0.
	 */
	private String businessScore;
	private String businessType;
	private String averageSpend;
	private String address;
	private String introduction;
	private String telephone;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public String getBusinessImages() {
		return businessImages;
	}

	public void setBusinessImages(String businessImages) {
		this.businessImages = businessImages;
	}

	public String getBusinessScore() {
		return businessScore;
	}

	public void setBusinessScore(String businessScore) {
		this.businessScore = businessScore;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getAverageSpend() {
		return averageSpend;
	}

	public void setAverageSpend(String averageSpend) {
		this.averageSpend = averageSpend;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
