// Stand-in for the Tencent short-video SDK (com.tencent.ugc), which no Maven registry serves.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

/** The parts (durations in ms) recorded into the current video. */
public class TXUGCPartsManager {

	private final List<Long> parts = new ArrayList<Long>();

	void addPart(long duration) {
		parts.add(duration);
	}

	public int getDuration() {
		long total = 0;
		for (long part : parts) {
			total += part;
		}
		return (int) total;
	}

	public void deleteAllParts() {
		parts.clear();
	}
}
