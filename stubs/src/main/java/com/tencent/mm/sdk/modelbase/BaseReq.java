// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request to the WeChat client.
 */
public abstract class BaseReq {

	/** Identifies the request. */
	public String transaction;

	/** The kind of request (1 login, 2 share, 5 pay). */
	public abstract int getType();
}
