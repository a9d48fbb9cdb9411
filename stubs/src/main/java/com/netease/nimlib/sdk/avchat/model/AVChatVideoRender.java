// Stand-in for the NetEase AV chat SDK (com.netease.nimlib.sdk.avchat), which no Maven registry serves.
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The surface a local or remote video is drawn on. */
public class AVChatVideoRender extends SurfaceView {

	public AVChatVideoRender(Context context) {
		super(context);
	}

	public AVChatVideoRender(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
