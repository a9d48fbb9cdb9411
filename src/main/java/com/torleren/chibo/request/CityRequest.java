/*
 * Fetches a city's trading areas from city/tradingAreas as a list of ShangQuanInfo; a null city is
 * sent as an empty value.
 */
package com.torleren.chibo.request;

import com.torleren.chibo.data.ShangQuanInfo;

/**
 * The trading areas (商圈) of a city.
 */
public class CityRequest extends BaseRequest {

	public CityRequest(String city) {
		put("city", city);
	}

	@Override
	public String getPath() {
		return "city/tradingAreas";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, ShangQuanInfo.class);
	}
}
