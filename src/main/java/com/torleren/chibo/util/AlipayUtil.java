package com.torleren.chibo.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay payment of an order: runs the pay task off the main thread and sends its result text
 * to the handler (what PAY_RESULT, obj the result).
 */
public class AlipayUtil {

	public static final int PAY_RESULT = 1;

	public static void pay(final Handler handler, final Activity activity, String orderNo, String subject,
			String body, String amount) {
		final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + amount + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = handler.obtainMessage(PAY_RESULT, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
