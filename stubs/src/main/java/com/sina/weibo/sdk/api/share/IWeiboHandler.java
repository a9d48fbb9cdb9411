// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no Maven registry serves.
package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's handlers of what the Weibo client sends back.
 */
public interface IWeiboHandler {

	/** Told of a share result. */
	interface Response {
		void onResponse(BaseResponse response);
	}
}
