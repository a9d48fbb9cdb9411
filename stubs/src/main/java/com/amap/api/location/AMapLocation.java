// Stand-in for the AMap location SDK (no registry serves it): a fix at a fixed test position.
package com.amap.api.location;

/** One location fix: position, address and error state (0 = success). */
public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String address;
    private final String city;
    private final String aoiName;
    private final int errorCode;
    private final String errorInfo;

    /**
     * Unlike the SDK's class, which extends android.location.Location, this stub stands alone and
     * fixes every value at construction.
     */
    public AMapLocation(double latitude, double longitude, String address, String city, String aoiName,
                        int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
        this.aoiName = aoiName;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getAoiName() {
        return aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public String toString() {
        return "latitude=" + latitude + "#longitude=" + longitude + "#address=" + address + "#city=" + city
                + "#errorCode=" + errorCode;
    }
}
