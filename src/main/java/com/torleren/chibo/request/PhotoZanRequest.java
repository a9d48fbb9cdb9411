package com.torleren.chibo.request;

/**
 * Marks a photo for the caller: zanType "0" likes it, "1" reports it.
 */
public class PhotoZanRequest extends BaseRequest {

	public PhotoZanRequest(String photoURL, String zanType) {
		put("photoURL", photoURL);
		put("zanType", zanType);
	}

	@Override
	public String getPath() {
		return "photo/zan";
	}
}
