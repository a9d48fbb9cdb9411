// Stand-in for the UMeng share SDK: no platform client (WeChat, QQ, Weibo) is installed here, so
// every sign-in ends in onError "not installed".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in entry point. A real platform would answer through the activity result; as none is
 * installed, getPlatformInfo answers at once and onActivityResult has nothing to deliver.
 */
public class UMShareAPI {

	/** The action number the SDK reports for a profile request. */
	static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(platform, ACTION_GET_PROFILE, notInstalled(platform));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void release() {
	}

	static Throwable notInstalled(SHARE_MEDIA platform) {
		return new Throwable("没有安装应用：" + platform);
	}
}
