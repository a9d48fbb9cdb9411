package com.torleren.chibo.request;

/**
 * Changes one of the caller's dishes; a null imageId keeps its picture.
 */
public class UpdateDishRequest extends BaseRequest {

	public UpdateDishRequest(String dishId, String imageId, String price, String dishName, String description) {
		put("dishId", dishId);
		put("imageId", imageId);
		put("price", price);
		put("dishName", dishName);
		put("dDescription", description);
	}

	@Override
	public String getPath() {
		return "dish/update";
	}
}
