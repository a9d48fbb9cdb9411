// Stand-in for the Tencent live/VOD player SDK (com.tencent.rtmp), which no Maven registry serves.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view players and the recorder draw into; the stand-ins draw nothing, so it stays empty. */
public class TXCloudVideoView extends FrameLayout {

	public TXCloudVideoView(Context context) {
		super(context);
	}

	public TXCloudVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void disableLog(boolean disable) {
	}

	public void enableHardwareDecode(boolean enable) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
