// Stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's position fix; only its accuracy radius is read.
 */
public class BDLocation {

	private float radius;

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}
}
