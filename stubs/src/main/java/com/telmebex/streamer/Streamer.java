// Stand-in for the streaming SDK's RTMP streamer (native encoder and uplink, which can't be had here).
package com.telmebex.streamer;

import com.telmebex.util.DebugLogger;

/**
 * One stream's controls; with no encoder here it only keeps and logs its state, and reports it to
 * its listener after each command.
 */
public class Streamer {

	public static final int STATE_STOPPED = 0;
	public static final int STATE_STREAMING = 1;
	public static final int STATE_PAUSED = 2;

	/** Told the stream's state after each command, on the thread that ran it. */
	public interface StateListener {
		void onStateChanged(Streamer streamer, int state);
	}

	private StateListener listener;

	private boolean streaming;
	private boolean paused;
	private boolean frontCamera = true;
	private boolean flashOn;
	private boolean muted;

	public void setStateListener(StateListener listener) {
		this.listener = listener;
	}

	public int getState() {
		return !streaming ? STATE_STOPPED : paused ? STATE_PAUSED : STATE_STREAMING;
	}

	public void start() {
		streaming = true;
		paused = false;
		log("start");
	}

	public void stop() {
		streaming = false;
		log("stop");
	}

	public void pause() {
		paused = streaming;
		log("pause");
	}

	public void resume() {
		paused = false;
		log("resume");
	}

	public void switchCamera() {
		frontCamera = !frontCamera;
		log("switchCamera");
	}

	public void toggleFlash() {
		flashOn = !flashOn;
		log("toggleFlash");
	}

	public void toggleMute() {
		muted = !muted;
		log("toggleMute");
	}

	private void log(String what) {
		DebugLogger.log("Streamer", what + ": streaming=" + streaming + " paused=" + paused + " front=" + frontCamera
				+ " flash=" + flashOn + " muted=" + muted);
		if (listener != null) {
			listener.onStateChanged(this, getState());
		}
	}
}
