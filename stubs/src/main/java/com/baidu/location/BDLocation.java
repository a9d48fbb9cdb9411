// Stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's position fix; its accuracy radius and, when the client's
 * option asked for the address, its city are read.
 */
public class BDLocation {

	private float radius;
	private String city;

	BDLocation(String city) {
		this.city = city;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	/** The city, or null when the address was not asked for. */
	public String getCity() {
		return city;
	}
}
