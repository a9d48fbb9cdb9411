// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no Maven registry serves.
package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share result (codes in WBConstants.ErrorCode).
 */
public class BaseResponse {

	public int errCode;
	public String errMsg;
}
