// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's interface to the WeChat client (see WXAPIFactory).
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** Sends a request to WeChat; false when it could not be sent. */
	boolean sendReq(BaseReq req);

	/** Passes an answer carried by the intent to the handler; false when there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
