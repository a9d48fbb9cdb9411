// Stand-in for the NetEase AV chat SDK (com.netease.nimlib.sdk.avchat), which no Maven registry serves.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

import java.util.HashMap;
import java.util.Map;

/**
 * Audio/video engine stand-in: no camera and no stream, but it keeps the engine's state (engine
 * on, video on, preview running, settings such as the live push address) in the order the SDK
 * requires: video needs the engine, the preview needs video.
 */
public class AVChatManager {

	private static final AVChatManager instance = new AVChatManager();

	private final Map<String, Object> settings = new HashMap<String, Object>();
	private AVChatCameraCapturer capturer;
	private AVChatVideoRender localRender;
	private boolean rtc;
	private boolean video;
	private boolean previewing;

	public static AVChatManager getInstance() {
		return instance;
	}

	public boolean enableRtc() {
		rtc = true;
		return true;
	}

	public boolean disableRtc() {
		if (video) {
			return false;
		}
		rtc = false;
		return true;
	}

	public void setupVideoCapturer(AVChatCameraCapturer capturer) {
		this.capturer = capturer;
	}

	public void setParameter(String key, Object value) {
		settings.put(key, value);
	}

	public void setParameters(AVChatParameters values) {
		settings.putAll(values.values());
	}

	public boolean enableVideo() {
		video = rtc;
		return video;
	}

	public boolean disableVideo() {
		previewing = false;
		video = false;
		return true;
	}

	public boolean setupLocalVideoRender(AVChatVideoRender render, boolean mirror, int scalingType) {
		localRender = render;
		return true;
	}

	public boolean startVideoPreview() {
		previewing = video && capturer != null && localRender != null;
		return previewing;
	}

	public boolean stopVideoPreview() {
		previewing = false;
		return true;
	}
}
