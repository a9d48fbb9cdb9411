package com.torleren.chibo.activity.diyizhibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.torleren.chibo.activity.BaseActivity;
import com.torleren.chibo.activity.LiveOverActivity;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.services.NELivePlayerService;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays a live, or its recording again, full screen through the NetEase player that
 * NELivePlayerService holds: the stream of the "videoPath" extra, with low delay for a live
 * ("media_type" livestream). When the stream ends it opens LiveOverActivity for the live of
 * ZHIBO_LIST at CURRENT_POSITION; it closes when the stream cannot be played.
 */
public class PlayerActivity extends BaseActivity {

	private NELivePlayer player;

	/** Plays the live at the position of the list. */
	public static void start(Context context, ArrayList<EatShowUserInfo> lives, int position) {
		Intent intent = new Intent(context, PlayerActivity.class);
		intent.putExtra("extra_video_id", lives.get(position).getVid());
		intent.putExtra("ZHIBO_LIST", lives);
		intent.putExtra("CURRENT_POSITION", position);
		intent.putExtra("media_type", "livestream");
		intent.putExtra("decode_type", "hardware");
		intent.putExtra("videoPath", lives.get(position).getPullUrl());
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		final String videoPath = getIntent().getStringExtra("videoPath");
		if (videoPath == null) {
			finish();
			return;
		}
		player = new NEMediaPlayer();
		NELivePlayerService.setPlayer(player);
		player.setBufferStrategy("livestream".equals(getIntent().getStringExtra("media_type"))
				? NELivePlayer.NELPLOWDELAY : NELivePlayer.NELPANTIJITTER);
		player.setHardwareDecoder("hardware".equals(getIntent().getStringExtra("decode_type")));
		player.setDisplay(surfaceView.getHolder());
		player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
			@Override
			public void onPrepared(NELivePlayer mp) {
				mp.start();
			}
		});
		player.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
			@Override
			public void onCompletion(NELivePlayer mp) {
				showLiveOver(videoPath);
			}
		});
		player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
			@Override
			public boolean onError(NELivePlayer mp, int what, int extra) {
				finish();
				return true;
			}
		});
		try {
			player.setDataSource(videoPath);
		} catch (IOException e) {
			finish();
			return;
		}
		player.prepareAsync(this);
	}

	@SuppressWarnings("unchecked")
	private void showLiveOver(String videoPath) {
		ArrayList<EatShowUserInfo> lives = (ArrayList<EatShowUserInfo>) getIntent().getSerializableExtra("ZHIBO_LIST");
		int position = getIntent().getIntExtra("CURRENT_POSITION", 0);
		Intent intent = new Intent(this, LiveOverActivity.class);
		intent.putExtra("VID", getIntent().getStringExtra("extra_video_id"));
		intent.putExtra("TITLE", lives.get(position).getLiveTitle());
		intent.putExtra("NUM", lives.get(position).getViewCount());
		intent.putExtra("ZHIBO_LIST", lives);
		intent.putExtra("CURRENT_POSITION", position);
		intent.putExtra("videoPath", videoPath);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A player that NELivePlayerService already replaced has been released there.
		if (player != null && NELivePlayerService.getPlayer() == player) {
			NELivePlayerService.setPlayer(null);
		}
	}
}
