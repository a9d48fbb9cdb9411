/*
 * Food item with a thumbnail, a large image, an id and a name. foodLogo, foodId and foodName are
 * public, so they can be read or written directly as well as through the lower-case
 * getfoodX/setfoodX accessors. Only foodBigLogo is private.
 */
package com.torleren.chibo.data;

public class FoodInfo {

	public String foodLogo;// 缩略图

	private String foodBigLogo;// 大图

	public String foodId;// id

	public String foodName;// 名称

	public String getFoodBigLogo() {
		return foodBigLogo;
	}

	public void setFoodBigLogo(String foodBigLogo) {
		this.foodBigLogo = foodBigLogo;
	}

	public String getfoodId() {
		return foodId;
	}

	public void setfoodId(String foodId) {
		this.foodId = foodId;
	}

	public String getfoodLogo() {
		return foodLogo;
	}

	public void setfoodLogo(String foodLogo) {
		this.foodLogo = foodLogo;
	}

	public String getfoodName() {
		return foodName;
	}

	public void setfoodName(String foodName) {
		this.foodName = foodName;
	}
}
