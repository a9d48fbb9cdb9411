package com.torleren.chibo.activity.diyizhibo;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torleren.chibo.activity.BaseActivity;

/**
 * Plays a live's recording again: the stream or file of the "videoPath" extra, full screen with
 * the platform's controls; closes when it ends or cannot be played.
 */
public class PlayerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		String videoPath = getIntent().getStringExtra("videoPath");
		if (videoPath == null) {
			finish();
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				finish();
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(videoPath));
		videoView.start();
	}
}
