package com.torleren.chibo.net.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.chibo.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one request queue: posts each request's form to the server address of AppConfig and
 * hands the answer {"code", "msg", "data", "nextPage"} to the request's listener on the main
 * thread. Each send returns an id that the listener is called with.
 */
public class RequestQueue {

	private com.android.volley.RequestQueue volleyQueue;
	private int lastId = 0;

	public synchronized int add(final BaseRequest request) {
		final int requestId = ++lastId;
		final ResponseListener listener = request.getListener();
		StringRequest httpRequest = new StringRequest(Request.Method.POST, AppConfig.getServerUrl() + request.getPath(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String body) {
						if (listener == null) {
							return;
						}
						JSONObject answer;
						try {
							answer = JSON.parseObject(body);
						} catch (RuntimeException e) {
							listener.onFailure(requestId, -1, e.getMessage());
							return;
						}
						if (answer == null) {
							listener.onFailure(requestId, -1, "empty response");
							return;
						}
						int code = answer.getIntValue("code");
						if (code == 0) {
							listener.onSuccess(requestId, answer.getIntValue("nextPage"), request.parse(answer.get("data")));
						} else {
							listener.onFailure(requestId, code, answer.getString("msg"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (listener != null) {
							listener.onFailure(requestId, -1, error.toString());
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return request.getParams();
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				EatShowUserInfo user = EatShowApp.getInstance().getUserInfo();
				if (user != null && user.getUserId() != null) {
					headers.put("userId", user.getUserId());
				}
				return headers;
			}
		};
		httpRequest.setTag(requestId);
		httpRequest.setShouldCache(false);
		queue().add(httpRequest);
		return requestId;
	}

	public int addRequest(BaseRequest request) {
		return add(request);
	}

	public int sendRequest(BaseRequest request) {
		return add(request);
	}

	public int send(BaseRequest request) {
		return add(request);
	}

	public int submit(BaseRequest request) {
		return add(request);
	}

	public int execute(BaseRequest request) {
		return add(request);
	}

	public void cancelRequest(final int requestId) {
		// The tag is a boxed Integer and Volley compares tags by reference: compare by value.
		queue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return Integer.valueOf(requestId).equals(request.getTag());
			}
		});
	}

	private com.android.volley.RequestQueue queue() {
		if (volleyQueue == null) {
			// Built on HttpURLConnection alone (Volley.newRequestQueue also links the Apache HTTP
			// client, which newer Android versions no longer ship); answers are not cached.
			volleyQueue = new com.android.volley.RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			volleyQueue.start();
		}
		return volleyQueue;
	}
}
