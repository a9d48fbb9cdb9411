package com.torleren.chibo.net.callback;

/**
 * Receives the outcome of a request sent through the app's RequestQueue.
 */
public interface ResponseListener {

	/** The server accepted the request; for paged lists code is the next page, 0 = no more. */
	void onSuccess(int requestId, int code, Object data);

	/** The server refused the request (its code and message), or it did not arrive (code -1). */
	void onFailure(int requestId, int code, String msg);
}
