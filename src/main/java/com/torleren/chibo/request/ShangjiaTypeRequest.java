package com.torleren.chibo.request;

import com.torleren.chibo.data.ShangjiaTypeInfo;

/**
 * The seller (cuisine) types found in a city.
 */
public class ShangjiaTypeRequest extends BaseRequest {

	public ShangjiaTypeRequest(String city) {
		put("city", city);
	}

	@Override
	public String getPath() {
		return "business/types";
	}

	@Override
	public Object parse(Object data) {
		return toList(data, ShangjiaTypeInfo.class);
	}
}
