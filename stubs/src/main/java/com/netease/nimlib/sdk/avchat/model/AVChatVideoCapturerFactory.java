// Stand-in for the NetEase AV chat SDK (com.netease.nimlib.sdk.avchat), which no Maven registry serves.
package com.netease.nimlib.sdk.avchat.model;

/** Makes the camera capturers. */
public class AVChatVideoCapturerFactory {

	public static AVChatCameraCapturer createCameraCapturer() {
		return new AVChatCameraCapturer();
	}
}
