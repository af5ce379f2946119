/** Stand-in for AMap's location SDK (com.amap.api.location), a plain stand-in for the location device: the options of a location request. */
package com.amap.api.location;

/**
 * How to locate. The stand-in always answers once from the device's last known location, which is
 * what the app asks for, so the options change nothing.
 */
public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
