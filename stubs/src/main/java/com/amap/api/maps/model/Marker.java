// Stand-in for the AMap map SDK's marker.
package com.amap.api.maps.model;

/** A titled point on the map. */
public class Marker {
    private final String title;
    private final LatLng position;

    public Marker(String title, LatLng position) {
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
