/** Stand-in for AMap's search SDK (com.amap.api.services): AMap's place search server cannot be reached here; a point of latitude and longitude. */
package com.amap.api.services.core;

/**
 * A point in degrees.
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
