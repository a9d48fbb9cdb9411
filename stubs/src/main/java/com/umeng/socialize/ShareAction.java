// Stand-in for the UMeng share SDK: no platform client is installed here, so every share ends in
// onError "not installed".
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of a web page to a platform.
 */
public class ShareAction {

	private SHARE_MEDIA platform;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		if (listener != null) {
			listener.onStart(platform);
			listener.onError(platform, UMShareAPI.notInstalled(platform));
		}
	}
}
