// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no Maven registry serves.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's interface to the WeChat client (see WXAPIFactory).
 */
public interface IWXAPI {

	boolean isWXAppInstalled();

	/** Sends a request to WeChat; false when it could not be sent. */
	boolean sendReq(BaseReq req);
}
