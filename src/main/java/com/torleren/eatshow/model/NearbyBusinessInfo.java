/*
 * Holds one entry of the paged ApiWrapper.nearbyBusinessList answer, read through getters only.
 * Coordinates, distance and coin amount are all strings, so callers parse them before any
 * arithmetic or placement on a map.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A business near a position, with its distance and the coins it gives.
 */
public class NearbyBusinessInfo implements Serializable {
    private String business_id;
    private String business_name;
    private String business_logo;
    private String latitude;
    private String longitude;
    /**
     * Kept as the server's text; no unit is fixed by this class.
     */
    private String distance;
    private String send_coin;

    public String getBusiness_id() {
        return business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getBusiness_logo() {
        return business_logo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getSend_coin() {
        return send_coin;
    }
}
