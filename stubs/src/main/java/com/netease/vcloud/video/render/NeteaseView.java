// Stand-in for the NetEase video render SDK (com.netease.vcloud.video.render), which no Maven registry serves.
package com.netease.vcloud.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The camera preview surface of the NetEase recorder. */
public class NeteaseView extends SurfaceView {

	public NeteaseView(Context context) {
		super(context);
	}

	public NeteaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
