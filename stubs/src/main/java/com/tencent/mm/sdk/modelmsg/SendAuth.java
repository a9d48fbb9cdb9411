// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven registry serves.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's login request and answer.
 */
public final class SendAuth {

	private static final int TYPE = 1;

	private SendAuth() {
	}

	/** Asks the user to authorize the app. */
	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	/** The authorization's code. */
	public static class Resp extends BaseResp {
		public String code;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
