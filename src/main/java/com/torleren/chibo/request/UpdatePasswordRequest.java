package com.torleren.chibo.request;

/**
 * Changes the caller's password; both passwords come encoded (PasswordEncoder).
 */
public class UpdatePasswordRequest extends BaseRequest {

	public UpdatePasswordRequest(String oldPassword, String newPassword) {
		put("oldPassword", oldPassword);
		put("newPassword", newPassword);
	}

	@Override
	public String getPath() {
		return "user/updatePassword";
	}
}
