// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image: the drawable resource it comes from.
 */
public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
