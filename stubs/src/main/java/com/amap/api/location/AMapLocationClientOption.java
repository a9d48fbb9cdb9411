// Stand-in for the AMap location SDK's client options.
package com.amap.api.location;

/** How the client locates: mode, once or repeatedly, with an address, cached or not. */
public class AMapLocationClientOption {

    /** Positioning modes. */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean needAddress = true;
    private boolean locationCacheEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    public void setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
