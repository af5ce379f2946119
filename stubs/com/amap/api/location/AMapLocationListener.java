/** Stand-in for AMap's location SDK (com.amap.api.location), a plain stand-in for the location device: receives the fixes. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
