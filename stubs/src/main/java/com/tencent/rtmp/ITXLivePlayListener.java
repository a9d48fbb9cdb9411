// Stand-in for the Tencent live/VOD player SDK (com.tencent.rtmp), which no Maven registry serves.
package com.tencent.rtmp;

import android.os.Bundle;

/** Receives the player's events (2004 = playback began) and network status. */
public interface ITXLivePlayListener {
	void onPlayEvent(int event, Bundle param);

	void onNetStatus(Bundle status);
}
