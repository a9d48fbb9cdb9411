// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no Maven registry serves.
package com.netease.cloud.nos.android.exception;

/** An upload setting that is not positive. */
public class InvalidParameterException extends Exception {

	public InvalidParameterException(String message) {
		super(message);
	}
}
