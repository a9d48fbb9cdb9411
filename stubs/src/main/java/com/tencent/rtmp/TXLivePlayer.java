// Stand-in for the Tencent live/VOD player SDK (com.tencent.rtmp), which no Maven registry serves.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Player stand-in: decodes no video, but keeps the play state and reports "playback began"
 * (event 2004) on the main thread once a play starts, as the screens wait for it.
 */
public class TXLivePlayer {

	public static final int PLAY_EVT_PLAY_BEGIN = 2004;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ITXLivePlayListener listener;
	private TXCloudVideoView view;
	private boolean playing;
	private boolean paused;

	public TXLivePlayer(Context context) {
	}

	public void setPlayerView(TXCloudVideoView view) {
		this.view = view;
	}

	public void setPlayListener(ITXLivePlayListener listener) {
		this.listener = listener;
	}

	public void enableHardwareDecode(boolean enable) {
	}

	public void setRenderRotation(int rotation) {
	}

	public void setRenderMode(int mode) {
	}

	public void setConfig(TXLivePlayConfig config) {
	}

	/** 0 on success, -1 for an empty address. */
	public int startPlay(String url, int type) {
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		playing = true;
		paused = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (playing && listener != null) {
					listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
				}
			}
		});
		return 0;
	}

	public boolean isPlaying() {
		return playing && !paused;
	}

	public int stopPlay(boolean clearLastFrame) {
		playing = false;
		paused = false;
		return 0;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
