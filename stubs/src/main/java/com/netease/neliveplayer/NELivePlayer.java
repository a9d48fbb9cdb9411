// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, older API), which no Maven registry serves.
package com.netease.neliveplayer;

/** A live player as the older API hands it around. */
public interface NELivePlayer {
	boolean isPlaying();

	void stop();

	void release();
}
