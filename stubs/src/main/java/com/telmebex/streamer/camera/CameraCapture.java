// Stand-in for the streaming SDK's camera capture (no camera device here).
package com.telmebex.streamer.camera;

import android.view.SurfaceHolder;

import com.telmebex.streamer.Streamer;

/**
 * Feeds camera frames to a streamer; with no camera here it keeps the surface and the open state.
 */
public class CameraCapture {

	private Streamer streamer;
	private SurfaceHolder holder;
	private boolean open;

	public void setStreamer(Streamer streamer) {
		this.streamer = streamer;
	}

	public void setSurfaceHolder(SurfaceHolder holder) {
		this.holder = holder;
	}

	public void openCamera() {
		open = true;
	}

	public void releaseCamera() {
		open = false;
	}

	public void startPreview(SurfaceHolder holder) {
		if (!open) {
			throw new IllegalStateException("camera not open");
		}
		this.holder = holder;
	}
}
