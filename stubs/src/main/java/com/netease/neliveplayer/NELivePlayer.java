// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, older API), which no Maven registry serves.
package com.netease.neliveplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/** A live player as the older API hands it around (NEMediaPlayer is the one made here). */
public interface NELivePlayer {

	/** Buffer strategy for a live stream (low delay). */
	int NELPLOWDELAY = 0;
	/** Buffer strategy for a recording (anti-jitter). */
	int NELPANTIJITTER = 1;

	interface OnPreparedListener {
		void onPrepared(NELivePlayer player);
	}

	interface OnCompletionListener {
		void onCompletion(NELivePlayer player);
	}

	interface OnErrorListener {
		boolean onError(NELivePlayer player, int what, int extra);
	}

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setBufferStrategy(int strategy);

	void setHardwareDecoder(boolean hardware);

	void setDisplay(SurfaceHolder holder);

	void setDataSource(String path) throws IOException;

	void prepareAsync(Context context);

	void start();

	boolean isPlaying();

	void stop();

	void release();
}
