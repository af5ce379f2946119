/** Stand-in for the Baidu geocoder (com.baidu.mapapi.search.geocode): the geocoding server cannot be had here, so it answers with a made-up location, not a real geocode. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Turns an address into a location. The location is derived from the city and address text
 * alone: the same text always gives the same point inside China (latitude 20-45, longitude
 * 100-125), and different texts usually give different points.
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers onGetGeoCodeResult on the main thread with NO_ERROR and the derived location.
     */
    public boolean geocode(GeoCodeOption option) {
        long hash = (option.city + "|" + option.address).hashCode() & 0xFFFFFFFFL;
        LatLng location = new LatLng(20 + (hash % 25000) / 1000.0, 100 + (hash / 25000 % 25000) / 1000.0);
        OnGetGeoCoderResultListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onGetGeoCodeResult(new GeoCodeResult(location)));
        }
        return true;
    }
}
