// Stand-in for the AMap map SDK's marker.
package com.amap.api.maps.model;

/** A titled point on the map. */
public class Marker {
    private final String title;

    public Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
