// Stand-in for the Tencent short-video SDK (com.tencent.ugc), which no Maven registry serves.
package com.tencent.ugc;

import android.os.Bundle;

/** The recorder's settings, result and listener types. */
public class TXRecordCommon {

	/** Event: a recorded part is finished. */
	public static final int EVT_ID_PAUSE = 1;

	/** Preview and recording settings (durations in ms). */
	public static class TXUGCSimpleConfig {
		public int videoQuality;
		public int minDuration;
		public int maxDuration;
		public boolean isFront;
		public int mHomeOriention;
	}

	/** What a recording produced. */
	public static class TXRecordResult {
		public String videoPath;
		public String coverPath;
	}

	public interface ITXVideoRecordListener {
		void onRecordEvent(int event, Bundle param);

		void onRecordProgress(long milliSecond);

		void onRecordComplete(TXRecordResult result);
	}
}
