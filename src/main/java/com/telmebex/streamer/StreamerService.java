/*
 * Runs streamer commands sent by intent on the IntentService worker thread, one intent at a time:
 * the extras pick a streamer from StreamerRegistry and an action code that the switch maps to a
 * method.
 */
package com.telmebex.streamer;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.telmebex.util.DebugLogger;

public class StreamerService extends IntentService {
	private final static String TAG = "StreamerService";
	
	public StreamerService() {
		super("StreamerService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final Bundle extras = intent.getExtras();
			// Bundle.getInt yields 0 for a missing key, so an intent without "action" starts the
			// streamer, and one without "streamerindex" targets index 0.
			int action = extras.getInt("action");
			int index = extras.getInt("streamerindex");
			
			Streamer streamer = StreamerRegistry.getInstance().get(index);
			if (streamer != null) {
				switch (action) {
					case 0:
						streamer.start();
						break;
					case 1:
						streamer.stop();
						break;
					case 2:
						streamer.pause();
						break;
					case 3:
						streamer.resume();
						break;
					case 5:
						streamer.switchCamera();
						break;
					case 6:
						streamer.toggleFlash();
						break;
					case 7:
						streamer.toggleMute();
						break;
				}
				
				DebugLogger.log(TAG, "onHandleIntent with scope: " + action);
			}
		}
	}
}
