// Stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client. The app only stops it and never starts one, so
 * the stand-in has no updates to run.
 */
public class LocationClient {

	/** Stops location updates; none are running in the stand-in. */
	public void stop() {
	}
}
