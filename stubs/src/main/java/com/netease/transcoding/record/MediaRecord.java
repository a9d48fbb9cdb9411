// Stand-in for the NetEase short-video SDK (com.netease.transcoding), which no Maven registry serves.
package com.netease.transcoding.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

/**
 * Recorder stand-in: there is no camera, so nothing is recorded, but it keeps its state and
 * reports on the main thread the status codes the recording screen waits for:
 * -1 no app key, 4 preview started, 5 ready to record, 6 recording stopped,
 * 7 camera switched (msg: true when the camera now in use has no flash), 8 flash not supported.
 */
public class MediaRecord {

	public static final int MSG_AUTH_FAILED = -1;
	public static final int MSG_START_PREVIEW_FINISHED = 4;
	public static final int MSG_READY = 5;
	public static final int MSG_RECORD_STOPPED = 6;
	public static final int MSG_SWITCH_CAMERA_FINISHED = 7;
	public static final int MSG_FLASH_UNSUPPORTED = 8;

	public enum VideoQuality {
		NORMAL, HIGH, SUPER_HIGH
	}

	/** The recorder's settings. */
	public static class MediaRecordPara {
		String appKey;
		MessageHandler handler;

		public void setAppKey(String appKey) {
			this.appKey = appKey;
		}

		public void setContext(Context context) {
		}

		public void setLogLevel(LogUtil.LogLevel level) {
		}

		public void setMessageHandler(MessageHandler handler) {
			this.handler = handler;
		}
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private final MediaRecordPara para;
	private final VideoEffect effect = new VideoEffect();
	private boolean previewing;
	private boolean recording;
	private boolean front;

	public MediaRecord(MediaRecordPara para) {
		this.para = para;
	}

	private void report(final int what, final Object msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (para.handler != null) {
					para.handler.handleMessage(what, msg);
				}
			}
		});
	}

	public void startVideoPreview(NeteaseView view, boolean frontCamera, VideoQuality quality, boolean scale) {
		if (TextUtils.isEmpty(para.appKey)) {
			report(MSG_AUTH_FAILED, null);
			return;
		}
		front = frontCamera;
		previewing = true;
		report(MSG_START_PREVIEW_FINISHED, null);
		report(MSG_READY, null);
	}

	public void setBeautyLevel(int level) {
	}

	public void setFilterStrength(float strength) {
	}

	public void setFilterType(VideoEffect.FilterType type) {
		effect.setFilterType(type);
	}

	/** Starts recording to path; false without a preview or while already recording. */
	public boolean startRecord(String path) {
		if (!previewing || recording || TextUtils.isEmpty(path)) {
			return false;
		}
		recording = true;
		return true;
	}

	public void stopRecord() {
		if (recording) {
			recording = false;
			report(MSG_RECORD_STOPPED, null);
		}
	}

	public void switchCamera() {
		if (previewing) {
			front = !front;
			report(MSG_SWITCH_CAMERA_FINISHED, front);
		}
	}

	/** Only the back camera has a flash. */
	public void setCameraFlashPara(boolean on) {
		if (front) {
			report(MSG_FLASH_UNSUPPORTED, null);
		}
	}

	public void stopVideoPreview() {
		previewing = false;
	}

	public void destroyVideoPreview() {
		previewing = false;
	}

	public void unInit() {
		recording = false;
		previewing = false;
	}
}
