// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob.exceptions;

/**
 * Stand-in for the Easemob chat SDK's checked error, with the SDK's error code.
 */
public class EaseMobException extends Exception {

	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
