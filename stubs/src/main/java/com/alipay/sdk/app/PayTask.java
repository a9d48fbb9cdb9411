package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay task (no pay service can be had here): every payment ends
 * unpaid, as a payment the user left.
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answers in the SDK's result form, with the status of an unpaid order. */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={unpaid};result={}";
	}
}
