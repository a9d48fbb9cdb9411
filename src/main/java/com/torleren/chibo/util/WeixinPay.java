package com.torleren.chibo.util;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.UUID;

/**
 * Hands an order that the server has created (with its title and amount) to the WeChat app for
 * payment; the order number serves as the prepay id. The outcome arrives later through WeChat's
 * pay callback.
 */
public class WeixinPay {

	public WeixinPay(IWXAPI api, Activity activity, String orderNo, String title, String amount) {
		PayReq req = new PayReq();
		req.prepayId = orderNo;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		api.sendReq(req);
	}
}
