/*
 * Sends GET and POST requests through one Volley queue and reports each outcome to a
 * MyRequestCallBack. Every request carries the app User-agent header and shares one retry policy.
 * Each success listener parses the body as JSON and asks JsonParserUtil whether the server
 * reported success. On success the callback gets onSuccess or parseGson; otherwise handleErrorInfo
 * passes the server's result code to onError. Transport failures go through handleNetworkError to
 * onFailure. cancelRequest drops everything still in the queue.
 */
package com.telmebex.apihelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telmebex.log.DebugLogger;
import com.telmebex.log.ErrorLogger;
import com.telmebex.apihelper.bean.User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

/**
 * Implements IRequestHelper on top of Volley; one instance owns one request queue, so requests
 * made through it can be cancelled together.
 */
public class VolleyRequest implements IRequestHelper {

    private static final String TAG = VolleyRequest.class.getSimpleName();

    private static final String GA_LABEL = "NetRequest";

    /**
     * Created once in the constructor; every request method adds to it and cancelRequest clears
     * it.
     */
    private RequestQueue mRequestQueue;

    /**
     * Each attempt may wait up to 4000 ms before Volley gives up.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 4000;   // milliseconds
    /**
     * Zero retries means a timed-out request fails straight away, so the backoff multiplier never
     * lengthens the timeout.
     */
    private static final int MY_SOCKET_RETRIES = 0;
    private DefaultRetryPolicy mDefaultRetryPolicy;

    /**
     * A single field shared by all requests, so each new call overwrites the start time of any
     * request still in flight.
     */
    private long mStartRequestTime = 0;

    public VolleyRequest(Context context) {
        // HTTPS 连接栈，带自定义主机名校验器（未传给请求队列）
        HurlStack stack = new HurlStack() {

            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {

                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();

                try {
                    httpsURLConnection.setHostnameVerifier(getHostnameVerifier());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return httpsURLConnection;
            }
        };

        // Volley.newRequestQueue builds and starts the queue; its listeners are delivered on the
        // main thread.
        mRequestQueue = Volley.newRequestQueue(context);
        mDefaultRetryPolicy = new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                MY_SOCKET_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    @Override
    public void getAsString(final String url, final MyRequestCallBack<String> callBack) {
        // Marks the start time before the request is queued.
        mStartRequestTime = System.currentTimeMillis();
        StringRequest jsonStringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                statisticRequestTiming(url);
                DebugLogger.debug(TAG, "getAsString() success: " + response);

                // Server-level success is judged from the JSON body, not the HTTP status, so a 200
                // reply can still end in onError.
                JSONObject jsonObject = JsonParserUtil.getJsonObject(response);
                if (JsonParserUtil.isResponseOk(jsonObject)) {
                    callBack.onSuccess(response);
                } else {
                    handleErrorInfo(jsonObject, callBack);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleNetworkError(error, callBack);
            }
        }) {
            // Recomputed for each request; the User-agent comes from NetworkUtil.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-agent", NetworkUtil.getAppUA());
                headers.put("Charset", "utf-8");
                return headers;
            }
        };

        // Applies the shared 4000 ms, no-retry policy.
        jsonStringRequest.setRetryPolicy(mDefaultRetryPolicy);

        // Queues the request; the call returns at once and the result arrives through the
        // listeners.
        mRequestQueue.add(jsonStringRequest);
    }

    @Override
    public void getAsUserList(final String url, final MyRequestCallBack<List<User>> callBack) {

    }

    @Override
    public void getAsGson(final String url, final Class c, final MyRequestCallBack<?> callBack) {
        DebugLogger.debug(TAG, "Request url: " + url);
        mStartRequestTime = System.currentTimeMillis();
        StringRequest jsonStringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                DebugLogger.debug(TAG, "getAsGson() success: " + response);

                statisticRequestTiming(url);

                JSONObject jsonObject = JsonParserUtil.getJsonObject(response);
                if (JsonParserUtil.isResponseOk(jsonObject)) {
                    // Only the result part of the body is handed on for Gson parsing, not the
                    // whole response.
                    String resultInfo = JsonParserUtil.getResultInfo(jsonObject);
                    // An empty or missing result, such as a success reply with no payload, yields
                    // onSuccess(null) instead of a parse call.
                    if (!TextUtils.isEmpty(resultInfo)) {
                        callBack.parseGson(resultInfo, c);
                    } else {
                        callBack.onSuccess(null);
                    }
                } else {
                    handleErrorInfo(jsonObject, callBack);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleNetworkError(error, callBack);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-agent", NetworkUtil.getAppUA());
                headers.put("Charset", "utf-8");

                return headers;
            }
        };

        jsonStringRequest.setRetryPolicy(mDefaultRetryPolicy);

        mRequestQueue.add(jsonStringRequest);
    }

    @Override
    public void postAsString(final String url, final Map<String, String> params, final MyRequestCallBack<String> callBack) {
        mStartRequestTime = System.currentTimeMillis();
        // Uses the POST verb with the same JSON success check as getAsString.
        StringRequest jsonStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Return response string
                DebugLogger.debug(TAG, "postAsString() success: " + response);
                statisticRequestTiming(url);

                JSONObject jsonObject = JsonParserUtil.getJsonObject(response);
                if (JsonParserUtil.isResponseOk(jsonObject)) {
                    callBack.onSuccess(response);
                } else {
                    handleErrorInfo(jsonObject, callBack);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleNetworkError(error, callBack);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-agent", NetworkUtil.getAppUA());
                headers.put("Charset", "utf-8");
                return headers;
            }
        };

        jsonStringRequest.setRetryPolicy(mDefaultRetryPolicy);

        mRequestQueue.add(jsonStringRequest);
    }

    @Override
    public void postAsString(final String url, final Map<String, String> params, JSONObject jsonObject,
                             final MyRequestCallBack<String> callBack) {
        String finalUrl = url;
        // A null or empty map leaves the URL as given; otherwise NetworkUtil.getParams supplies
        // the query text appended to the URL.
        if (params != null && !params.isEmpty()) {
            finalUrl = url + NetworkUtil.getParams(params);
        }
        mStartRequestTime = System.currentTimeMillis();
        DebugLogger.debug(TAG, "Request post url: " + finalUrl);

        // finalUrl is reassigned above, so the anonymous listener needs this unchanging copy to
        // capture it.
        final String finalUrl1 = finalUrl;
        // jsonObject is sent as the request body. The reply must itself be valid JSON, or Volley
        // reports a parse error to the error listener instead.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        statisticRequestTiming(finalUrl1);

                        // Return response string
                        DebugLogger.debug(TAG, "postAsString() success: " + response);
                        if (JsonParserUtil.isResponseOk(response)) {
                            // The callback expects a String, so the parsed object is serialised
                            // back to text.
                            callBack.onSuccess(response.toString());
                        } else {
                            handleErrorInfo(response, callBack);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLogger.error(TAG, "postAsString failed ", error);

                handleNetworkError(error, callBack);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Both the accepted and the sent content types are declared as JSON.
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                headers.put("User-agent", NetworkUtil.getAppUA());
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }
        };

        request.setRetryPolicy(mDefaultRetryPolicy);

        mRequestQueue.add(request);
    }

    @Override
    public void postAsGson(final String url, final Map<String, String> params, final Class c, final MyRequestCallBack<?> callBack) {

    }

    @Override
    public void uploadFile(final String url, final Map<String, String> params,
                           final Bitmap bitmap, final String uploadImageDataKey,
                           final MyRequestCallBack<String> callBack) {

    }

    // 响应内容表示失败时（正常 HTTP 200 返回），将结果码回调给调用方
    @Override
    public void handleErrorInfo(final JSONObject jsonObject, final MyRequestCallBack callBack) {
        // The result code and error text are both read from the body returned with HTTP 200.
        String resultCode = JsonParserUtil.getResultValue(jsonObject);
        String errorInfo = JsonParserUtil.getErrorInfo(jsonObject);

        if (!errorInfo.isEmpty()) {
        }
        // onError is always called with the server's result code, whatever the error text holds.
        callBack.onError(resultCode);

        if (resultCode.isEmpty()){
        }
    }

    /**
     * 取消 HTTP 请求
     */
    @Override
    public void cancelRequest() {

        // 取消当前请求队列中的所有请求
        this.mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * 处理网络请求过程中的错误信息（区别于正常 HTTP 200 返回的相应，但是响应内容中错误信息需要另外处理）
     *
     * @param error    Volley 错误响应
     * @param callBack 处理请求结果回调
     */
    private void handleNetworkError(VolleyError error, MyRequestCallBack callBack) {

        // The message can be null, for example on a timeout. onFailure receives it unchanged.
        String msg = error.getMessage();
        callBack.onFailure(msg);

        // networkResponse is null when no HTTP reply arrived (timeout, no connection), so a status
        // code is logged only for real server responses.
        if (error.networkResponse != null) {
            ErrorLogger.log("request", "Network error status code: " + error.networkResponse.statusCode);
        }
    }

    /**
     * 统计 API 请求时间
     *
     * @param url
     */
    private void statisticRequestTiming(String url) {
        if (TextUtils.isEmpty(url)) {
            ErrorLogger.log(TAG, "Url is null, " + url);
        } else {
            // Takes the last path segment before any query, for example "info" from
            // ".../user/info?id=1". Without a "?" the segment runs to the end of the URL.
            int queryStart = url.indexOf("?");
            url.substring(url.lastIndexOf("/") + 1, queryStart >= 0 ? queryStart : url.length());
        }
    }

    /**
     * 返回一个主机名校验器，用默认校验器按固定的 API 主机名校验会话。
     */
    private HostnameVerifier getHostnameVerifier() {

        // 主机名，直接使用 HostnameVerifier 的Default 即可。
        return new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates the check to the platform's default hostname verifier.
                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                return hv.verify("api.streaming.example", session);
            }
        };
    }
}
