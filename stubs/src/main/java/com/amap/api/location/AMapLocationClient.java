// Stand-in for the AMap location client: gives the fixed test position of system properties
// "stub.latitude"/"stub.longitude" (default 39.9042, 116.4074), "stub.city" and "stub.address".
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates the device. startLocation posts the fix to the main thread, so a listener set right
 * after it still gets it; without once-mode a fix follows every two seconds until stopLocation.
 */
public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix() {
        try {
            double lat = Double.parseDouble(System.getProperty("stub.latitude", "39.9042"));
            double lng = Double.parseDouble(System.getProperty("stub.longitude", "116.4074"));
            boolean address = option.isNeedAddress();
            return new AMapLocation(lat, lng, address ? System.getProperty("stub.address", "北京市东城区") : "",
                    address ? System.getProperty("stub.city", "北京市") : "", "", 0, "success");
        } catch (NumberFormatException e) {
            return new AMapLocation(0, 0, "", "", "", 12, "bad test position: " + e.getMessage());
        }
    }
}
