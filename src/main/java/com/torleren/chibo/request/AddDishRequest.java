/*
 * Posts a new dish of the caller to dish/add; the answer's data reaches the listener unparsed.
 */
package com.torleren.chibo.request;

/**
 * Adds a dish to the caller's dishes.
 */
public class AddDishRequest extends BaseRequest {

	public AddDishRequest(String imageId, String price, String dishName, String description) {
		put("imageId", imageId);
		put("price", price);
		put("dishName", dishName);
		put("dDescription", description);
	}

	@Override
	public String getPath() {
		return "dish/add";
	}
}
