/** Stand-in for AMap's location SDK (com.amap.api.location), a plain stand-in for the location device: a fix with an error code and the city of the nearest listed place. */
package com.amap.api.location;

import android.location.Location;

/**
 * A fix: the device's location with an error code (0 when it is good), its error info, and the
 * city name and city code of the place nearest to it.
 */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String cityCode;

    AMapLocation(Location location, int errorCode, String errorInfo, String city, String cityCode) {
        super(location);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
        this.cityCode = cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
