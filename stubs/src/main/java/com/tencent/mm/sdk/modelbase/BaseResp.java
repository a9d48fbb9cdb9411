// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer of the WeChat client (errCode 0 = success).
 */
public abstract class BaseResp {

	public int errCode;
	public String openId;

	/** The kind of request answered (1 login). */
	public abstract int getType();
}
