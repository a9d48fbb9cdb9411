// Stand-in for the NetEase short-video SDK (com.netease.transcoding), which no Maven registry serves.
package com.netease.transcoding.record;

/** Receives the recorder's status codes (see MediaRecord). */
public interface MessageHandler {
	void handleMessage(int what, Object msg);
}
