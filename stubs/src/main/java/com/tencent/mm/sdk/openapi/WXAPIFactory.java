// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK's entry point. No WeChat client is installed: nothing can be sent
 * (shares and payments don't happen; a payment stays unpaid). A login answer reaches the handler
 * only if an intent carries one (extras "_wxapi_command_type" = 1, "_wxapi_baseresp_errcode",
 * "_wxapi_baseresp_openId", "_wxapi_sendauth_resp_token").
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return id != null;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != 1) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				// With no answer in the intent, the sign-in counts as cancelled (-2, ERR_USER_CANCEL).
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
				resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
				resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
