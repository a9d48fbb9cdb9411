/*
 * Fetches the served cities from city/list with no parameters; the listener gets a list of
 * AreaInfo.
 */
package com.torleren.chibo.request;

import com.torleren.chibo.data.AreaInfo;

/**
 * The cities the app serves.
 */
public class CityListRequest extends BaseRequest {

	public CityListRequest() {
	}

	@Override
	public String getPath() {
		return "city/list";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, AreaInfo.class);
	}
}
