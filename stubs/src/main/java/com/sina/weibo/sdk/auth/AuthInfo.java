// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no Maven registry serves.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's app credentials for authorization. The stand-in authorizes
 * nothing, so it does not keep them.
 */
public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
