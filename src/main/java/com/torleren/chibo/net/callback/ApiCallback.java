/*
 * Adapts the two ResponseListener calls to screen hooks: a success goes to the three-argument
 * onResult, and a failure goes to the three-argument onError, which toasts the message. Every
 * other hook is empty, so a screen overrides only what it needs.
 */
package com.torleren.chibo.net.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Base listener of the screens: a failure goes on to onError, which shows the server's message.
 * The other hooks do nothing unless a screen overrides them.
 */
public class ApiCallback implements ResponseListener {

	protected Context context;

	public ApiCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(int requestId, int code, Object data) {
		// For a paged list, code here is the next page number, or 0 when there are no more pages.
		onResult(requestId, code, data);
	}

	@Override
	public void onFailure(int requestId, int code, String msg) {
		onError(requestId, code, msg);
	}

	public void onFailure(int requestId, Object err) {
	}

	public void onError(int requestId, int code, String msg) {
		// Nothing is shown when no context was given or the message is null or empty, such as a
		// refusal without msg.
		if (context != null && !TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void onError(int requestId, Object err) {
	}

	public void onNetworkError(int requestId, Object err) {
	}

	public void onResult(int requestId, int status, Object data) {
	}

	public void onResult(int requestId, Object data) {
	}

	public void onResponse(int requestId, Object data) {
	}

	public void onProgress(int requestId, Object data) {
	}

	public void onData(int requestId, Object data) {
	}

	public void onUpdate(int requestId, Object data) {
	}

	public void onComplete(int requestId, Object data) {
	}

	public void onStart(int requestId, Object data) {
	}

	public void onCancel(int requestId, Object tag) {
	}
}
