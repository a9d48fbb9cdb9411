/*
 * Bean of one dish of a seller; every field, the price included, is a string. Implementing
 * Serializable lets an instance be put in an Intent extra or a Bundle.
 */
package com.torleren.chibo.data;

import java.io.Serializable;

/**
 * One dish of a seller: picture, name, price and description.
 */
@SuppressWarnings("serial")
public class CaiPinInfo implements Serializable {

	private String dishId;
	private String dishName;
	private String dishBigLogo;
	private String price;
	private String dDescription;

	public String getDishId() {
		return dishId;
	}

	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	public String getDishName() {
		return dishName;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public String getDishBigLogo() {
		return dishBigLogo;
	}

	public void setDishBigLogo(String dishBigLogo) {
		this.dishBigLogo = dishBigLogo;
	}

	/**
	 * The price is kept as text, so any sum or comparison of prices needs it parsed first.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDDescription() {
		return dDescription;
	}

	public void setDDescription(String dDescription) {
		this.dDescription = dDescription;
	}
}
