/*
 * Receives WeChat SDK callbacks for login and share results and reports them to the rest of the
 * app as package-scoped broadcasts. onCreate and onNewIntent pass the incoming intent to the SDK,
 * which calls back onReq or onResp. Any response with errCode 0 triggers a broadcast carrying the
 * response's openId. For an auth response, the code is stored statically and a worker thread
 * exchanges it for an access token, then fetches the nickname and avatar URL. The thread hands off
 * to a Handler, which sends a second broadcast with those values.
 */
package com.torleren.chibo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 微信回调Activity
 */
public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Static, so the worker thread reads whatever code the latest auth response stored; each auth
	 * response overwrites it.
	 */
	public static String authCode = "";
	private String openId;
	private String userInfoUrl;
	private String nickname;
	private String avatarUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil2.log("微信回调", "on create");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so getIntent returns it, then lets the SDK dispatch its callbacks.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		int type = req.getType();
		switch (type) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String code;
		String openId = resp.openId;
		// Type 1 marks an auth response, so the cast to SendAuth.Resp happens only in this branch.
		if (resp.getType() == 1) {
			// 微信登录
			code = ((SendAuth.Resp) resp).code;
			authCode = code;
			System.out.println("openId:" + openId);
		}
		switch (resp.errCode) {
		default:
			break;
		}
		// The activity finishes first; the broadcast and thread start below still run within this
		// call.
		this.finish();
		// errCode 0 means success; shares and logins alike send this broadcast.
		if (resp.errCode == 0) {
			Intent intent = new Intent("weixin_share_success_action");
			intent.setPackage(getPackageName());
			intent.putExtra("weixin_openId", openId);
			sendBroadcast(intent);
			if (resp.getType() == 1) {
				requestUserInfo();
			}
		}
	}

	private void requestUserInfo() {
		new Thread(new Runnable() {
			public void run() {
				String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?"
						+ "appid="
						+ "YOUR_WECHAT_APP_ID"
						+ "&secret="
						+ "YOUR_WECHAT_APP_SECRET"
						+ "&code="
						+ authCode
						+ "&grant_type="
						+ "authorization_code";
				// Stays null only if UTF-8 decoding throws, which skips the whole lookup.
				String accessTokenString = null;
				try {
					accessTokenString = (new String(HttpUtil.get(accessTokenUrl),
							"utf-8"));
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
				if (accessTokenString != null) {
					JSONObject mJsonObject = JSON.parseObject(accessTokenString);
					String access_token = mJsonObject.getString("access_token");
					// A reply without access_token ends the thread with no login broadcast.
					if (access_token == null) {
						return;
					}
					// The handler broadcasts this openid from the token reply, not the one taken
					// from the response.
					openId = mJsonObject.getString("openid");
					userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?"
							+ "access_token=" + access_token + "&openid="
							+ openId;
					String userInfoString = null;
					try {
						userInfoString = (new String(
								HttpUtil.get(userInfoUrl), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					JSONObject objectJson = JSON.parseObject(userInfoString);
					// 用户名称
					nickname = objectJson.getString("nickname");
					LogUtil2.log("微信昵称", nickname);
					// 用户头像URL
					avatarUrl = objectJson.getString("headimgurl");
					LogUtil2.log("微信头像", avatarUrl);
					// The empty message only signals the handler to broadcast the fields set
					// above.
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * Bound to the thread that builds the activity, so handleMessage runs there rather than on the
	 * worker thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent broad = new Intent("weixin_login_success_action");
			broad.setPackage(getPackageName());
			broad.putExtra("weixin_openId", openId);
			broad.putExtra("LOGOURL", avatarUrl);
			broad.putExtra("NICK", nickname);
			sendBroadcast(broad);
		}
	};
}
