// Stand-in for the Tencent QQ SDK (com.tencent.tauth, com.tencent.connect), which no Maven registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK's entry point. No QQ client is installed: login and share report an
 * error through the listener, on the caller's thread, and no user is ever logged in.
 */
public class Tencent {

	static final int ERROR_NOT_INSTALLED = -6;

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Starts a QQ login; answers that QQ is not installed. */
	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", scope));
		return ERROR_NOT_INSTALLED;
	}

	/** Shares to QQ; answers that QQ is not installed. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
	}

	/** The login's token (no user: nobody is logged in). */
	public QQToken getQQToken() {
		return token;
	}
}
