// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's callback of an asynchronous call (login and the like).
 * The stand-in calls it on the caller's thread before the call returns.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
