package com.torleren.chibo.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ResponseListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A call of the app's server: the path it posts to, its form parameters, and how the answer's
 * "data" becomes what the caller's listener reads. Sent with EatShowApp's RequestQueue.
 */
public abstract class BaseRequest {

	private ResponseListener listener;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/** Path below the server address, e.g. "user/login". */
	public abstract String getPath();

	/** Turns the answer's "data" (JSONObject, JSONArray, or a plain value) into what callers cast it to. */
	public Object parse(Object data) {
		return data;
	}

	protected void put(String name, Object value) {
		params.put(name, value == null ? "" : String.valueOf(value));
	}

	public Map<String, String> getParams() {
		return params;
	}

	public ResponseListener getListener() {
		return listener;
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public void setCallback(ResponseListener listener) {
		setListener(listener);
	}

	public void setResponseListener(ResponseListener listener) {
		setListener(listener);
	}

	protected static <T> List<T> toList(Object data, Class<T> type) {
		return JSON.parseArray(data == null ? "[]" : JSON.toJSONString(data), type);
	}

	protected static <T> T toObject(Object data, Class<T> type) {
		return data == null ? null : JSON.parseObject(JSON.toJSONString(data), type);
	}

	protected static JSONObject toJson(Object data) {
		return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
	}

	protected static JSONArray toArray(Object data) {
		return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
	}
}
