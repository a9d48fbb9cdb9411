// Stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's position fix: position, accuracy radius and, when the
 * client's option asked for the address, the city.
 */
public class BDLocation {

	private double latitude;
	private double longitude;
	private float radius;
	private String city;

	public BDLocation() {
	}

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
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
