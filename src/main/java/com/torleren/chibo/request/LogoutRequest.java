package com.torleren.chibo.request;

/**
 * Ends the caller's session on the server.
 */
public class LogoutRequest extends BaseRequest {

	public LogoutRequest() {
	}

	@Override
	public String getPath() {
		return "user/logout";
	}
}
