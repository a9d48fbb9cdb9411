// Stand-in for the AMap map SDK's location source.
package com.amap.api.maps;

import android.location.Location;

/** Supplies the map with the device's location. */
public interface LocationSource {

    /** Where a location source sends new locations. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
