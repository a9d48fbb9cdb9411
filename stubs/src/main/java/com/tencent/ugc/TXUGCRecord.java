// Stand-in for the Tencent short-video SDK (com.tencent.ugc), which no Maven registry serves.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Recorder stand-in: there is no camera, so no video is written, but it keeps the recording's
 * clock and parts and reports progress, finished parts and the result on the main thread, as the
 * recording screen waits for them. Recording stops by itself at the preview's maximum duration.
 */
public class TXUGCRecord {

	private static TXUGCRecord instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TXUGCPartsManager partManager = new TXUGCPartsManager();
	private TXRecordCommon.ITXVideoRecordListener listener;
	private TXRecordCommon.TXUGCSimpleConfig config;
	private boolean front = true;
	private String videoPath;
	private String coverPath;
	private long partStart = -1;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long recorded = partManager.getDuration() + SystemClock.elapsedRealtime() - partStart;
			if (listener != null) {
				listener.onRecordProgress(recorded);
			}
			if (config != null && config.maxDuration > 0 && recorded >= config.maxDuration) {
				stopRecord();
			} else {
				handler.postDelayed(this, 100);
			}
		}
	};

	public static synchronized TXUGCRecord getInstance(Context context) {
		if (instance == null) {
			instance = new TXUGCRecord();
		}
		return instance;
	}

	public void setAspectRatio(int ratio) {
	}

	public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
		this.config = config;
		front = config.isFront;
		return 0;
	}

	public void stopCameraPreview() {
	}

	public void setBeautyDepth(int style, int beauty, int white, int ruddy) {
	}

	public void setFilter(Bitmap bitmap) {
	}

	public void switchCamera(boolean isFront) {
		front = isFront;
	}

	/** The torch exists only on the back camera. */
	public boolean toggleTorch(boolean enable) {
		return !front;
	}

	public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
		this.listener = listener;
	}

	public TXUGCPartsManager getPartManager() {
		return partManager;
	}

	/** Starts a new video at videoPath; 0 on success, -1 while recording or without a path. */
	public int startRecord(String videoPath, String coverPath) {
		if (partStart >= 0 || TextUtils.isEmpty(videoPath)) {
			return -1;
		}
		partManager.deleteAllParts();
		this.videoPath = videoPath;
		this.coverPath = coverPath;
		return resumeRecord();
	}

	/** Records another part into the current video. */
	public int resumeRecord() {
		if (partStart >= 0 || videoPath == null) {
			return -1;
		}
		partStart = SystemClock.elapsedRealtime();
		handler.postDelayed(tick, 100);
		return 0;
	}

	/** Ends the current part and reports the part and the video so far. */
	public int stopRecord() {
		if (partStart < 0) {
			return -1;
		}
		handler.removeCallbacks(tick);
		partManager.addPart(SystemClock.elapsedRealtime() - partStart);
		partStart = -1;
		final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
		result.videoPath = videoPath;
		result.coverPath = coverPath;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRecordEvent(TXRecordCommon.EVT_ID_PAUSE, new Bundle());
					listener.onRecordComplete(result);
				}
			}
		});
		return 0;
	}

	/** Duration in ms of the video recorded here; 0 for any other file. */
	public int getMusicDuration(String path) {
		return path != null && path.equals(videoPath) ? partManager.getDuration() : 0;
	}

	/** Plays background music from a local file; false when there is no such file. */
	public boolean playBGM(String path) {
		return path != null && new File(path).exists();
	}

	public void stopBGM() {
	}
}
