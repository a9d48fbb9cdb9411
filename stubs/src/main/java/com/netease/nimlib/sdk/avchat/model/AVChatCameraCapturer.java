// Stand-in for the NetEase AV chat SDK (com.netease.nimlib.sdk.avchat), which no Maven registry serves.
package com.netease.nimlib.sdk.avchat.model;

/** The camera a session captures from; the stand-in keeps which camera and flash are chosen. */
public class AVChatCameraCapturer {

	private boolean front = true;
	private boolean flash;

	public void setAutoFocus(boolean autoFocus) {
	}

	/** Switches between front and back camera; the flash goes off. */
	public int switchCamera() {
		front = !front;
		flash = false;
		return 0;
	}

	/** Turns the flash on or off; only the back camera has one. Returns whether it is on. */
	public boolean setFlash(boolean on) {
		flash = on && !front;
		return flash;
	}
}
