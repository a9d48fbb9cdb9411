// Stand-in for the NetEase live player SDK's player (com.netease.neliveplayer, older API), which no Maven registry serves.
package com.netease.neliveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Player stand-in: decodes no stream, but goes through the player's states (source set, prepared,
 * started, stopped, released) and reports them on the main thread: "prepared" for an address,
 * an error for a missing one, and "completion" when the stream it plays ends (endStream, as when
 * the live's anchor stops).
 */
public class NEMediaPlayer implements NELivePlayer {

	/** Error code for a stream that cannot be opened. */
	public static final int NELP_EN_UNKNOWN = -10000;

	/** Players that have a source and are not released. */
	private static final List<NEMediaPlayer> PLAYERS = new ArrayList<NEMediaPlayer>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private String path;
	private int bufferStrategy = NELPLOWDELAY;
	private boolean hardware;
	private boolean prepared;
	private boolean playing;
	private boolean released;

	/**
	 * The stream at this address ends: each player playing it stops and reports completion.
	 * Answers how many players it ended.
	 */
	public static synchronized int endStream(String path) {
		int ended = 0;
		for (final NEMediaPlayer player : new ArrayList<NEMediaPlayer>(PLAYERS)) {
			if (player.playing && path.equals(player.path)) {
				player.stop();
				ended++;
				player.handler.post(new Runnable() {
					@Override
					public void run() {
						if (!player.released && player.completionListener != null) {
							player.completionListener.onCompletion(player);
						}
					}
				});
			}
		}
		return ended;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	@Override
	public void setBufferStrategy(int strategy) {
		bufferStrategy = strategy;
	}

	@Override
	public void setHardwareDecoder(boolean hardware) {
		this.hardware = hardware;
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
	}

	@Override
	public void setDataSource(String path) throws IOException {
		this.path = path;
		synchronized (NEMediaPlayer.class) {
			if (!PLAYERS.contains(this)) {
				PLAYERS.add(this);
			}
		}
	}

	public String getDataSource() {
		return path;
	}

	@Override
	public void prepareAsync(Context context) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (released) {
					return;
				}
				if (TextUtils.isEmpty(path)) {
					if (errorListener != null) {
						errorListener.onError(NEMediaPlayer.this, NELP_EN_UNKNOWN, 0);
					}
					return;
				}
				prepared = true;
				if (preparedListener != null) {
					preparedListener.onPrepared(NEMediaPlayer.this);
				}
			}
		});
	}

	@Override
	public void start() {
		playing = prepared && !released;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public void stop() {
		playing = false;
		prepared = false;
	}

	@Override
	public void release() {
		stop();
		released = true;
		synchronized (NEMediaPlayer.class) {
			PLAYERS.remove(this);
		}
	}
}
