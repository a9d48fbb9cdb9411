// Stand-in for the Tencent QQ SDK (com.tencent.tauth, com.tencent.connect), which no Maven registry serves.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ SDK's user profile query. It needs a logged-in user, which the stand-in
 * never has, so the listener is told of the error on the caller's thread.
 */
public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError(-1, "not logged in to QQ", null));
	}
}
