// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no Maven registry serves.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share request.
 */
public class SendMultiMessageToWeiboRequest {

	/** Identifies the request. */
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
