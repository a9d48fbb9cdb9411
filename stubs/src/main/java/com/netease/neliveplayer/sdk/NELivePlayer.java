// Stand-in for the NetEase live player SDK (com.netease.neliveplayer.sdk), which no Maven registry serves.
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Live player stand-in: decodes no stream, but goes through the player's states (source set,
 * prepared, started, stopped, released) and reports "prepared" on the main thread, as the live
 * room waits for it. A missing address is reported as an error.
 */
public class NELivePlayer {

	/** Error code for a stream that cannot be opened. */
	public static final int NELP_EN_UNKNOWN = -10000;

	public interface OnPreparedListener {
		void onPrepared(NELivePlayer player);
	}

	public interface OnErrorListener {
		boolean onError(NELivePlayer player, int what, int extra);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnPreparedListener preparedListener;
	private OnErrorListener errorListener;
	private String path;
	private boolean prepared;
	private boolean playing;
	private boolean released;

	public static NELivePlayer create(Context context) {
		return new NELivePlayer();
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setDisplay(SurfaceHolder holder) {
	}

	public void setDataSource(String path) throws IOException {
		this.path = path;
	}

	public void prepareAsync() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (released) {
					return;
				}
				if (TextUtils.isEmpty(path)) {
					if (errorListener != null) {
						errorListener.onError(NELivePlayer.this, NELP_EN_UNKNOWN, 0);
					}
					return;
				}
				prepared = true;
				if (preparedListener != null) {
					preparedListener.onPrepared(NELivePlayer.this);
				}
			}
		});
	}

	public void start() {
		playing = prepared && !released;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void stop() {
		playing = false;
		prepared = false;
	}

	public void release() {
		stop();
		released = true;
	}
}
