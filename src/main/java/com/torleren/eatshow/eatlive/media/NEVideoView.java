package com.torleren.eatshow.eatlive.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;

/**
 * Plays a live stream or a replay with the live player on this surface. The buffering view shows
 * from setVideoPath until the stream is ready; a stream that fails goes to the error listener.
 */
public class NEVideoView extends SurfaceView {

    private NELivePlayer player;
    private View bufferingIndicator;
    private NELivePlayer.OnErrorListener errorListener;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /** Opens the address and starts playing once it is ready. */
    public void setVideoPath(String path) {
        destroy();
        player = NELivePlayer.create(getContext());
        player.setDisplay(getHolder());
        player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer mp) {
                showBuffering(false);
                mp.start();
            }
        });
        player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer mp, int what, int extra) {
                showBuffering(false);
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        showBuffering(true);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            NELivePlayer failed = player;
            failed.release();
            player = null;
            showBuffering(false);
            if (errorListener != null) {
                errorListener.onError(failed, NELivePlayer.NELP_EN_UNKNOWN, 0);
            }
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    /** Stops and releases the player; the view can be given a new address afterwards. */
    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
