// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's my-location layer settings; only the display modes are used.
 */
public class MyLocationConfiguration {

	/** How the map follows the device's location. */
	public enum LocationMode {
		NORMAL
	}
}
