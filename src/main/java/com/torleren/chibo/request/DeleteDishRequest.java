package com.torleren.chibo.request;

/**
 * Deletes one of the caller's dishes.
 */
public class DeleteDishRequest extends BaseRequest {

	public DeleteDishRequest(String dishId) {
		put("dishId", dishId);
	}

	@Override
	public String getPath() {
		return "dish/delete";
	}
}
