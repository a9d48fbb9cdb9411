// Stand-in for the streaming SDK's registry of streamers by index.
package com.telmebex.streamer;

import android.util.SparseArray;

/**
 * Holds the streamers that the SDK's host registers, by index.
 */
public class StreamerRegistry {

	private static final StreamerRegistry INSTANCE = new StreamerRegistry();
	private final SparseArray<Streamer> streamers = new SparseArray<Streamer>();

	public static StreamerRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized Streamer get(int index) {
		return streamers.get(index);
	}

	public synchronized void put(int index, Streamer streamer) {
		streamers.put(index, streamer);
	}
}
