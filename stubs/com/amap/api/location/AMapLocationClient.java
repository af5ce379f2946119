/** Stand-in for AMap's location SDK (com.amap.api.location), a plain stand-in for the location device: AMap's location servers cannot be reached here, so the fix is Android's last known location. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * Locates once per startLocation: the last known location of Android's LocationManager (gps, else
 * network), with the city and city code of the nearest place that the place search stand-in lists.
 * With no location known the answer has a non-zero error code. Answers come on the main thread,
 * unless stopLocation or onDestroy came first.
 */
public class AMapLocationClient {

    /** The error code of a fix that could not be had. */
    private static final int NO_LOCATION = 1;

    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Every request is a once-location from the last known location, whatever the option. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    answer(new AMapLocation(new Location(""), NO_LOCATION, "no location known", null, null)));
            return;
        }
        Location fix = last;
        PoiSearch.Query nearest = new PoiSearch.Query("", "", null);
        nearest.setPageSize(1);
        PoiSearch search = new PoiSearch(context, nearest);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), Integer.MAX_VALUE, true));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                PoiItem place = result.getPois().isEmpty() ? null : result.getPois().get(0);
                answer(new AMapLocation(fix, 0, "success", place == null ? null : place.getCityName(),
                        place == null ? null : place.getCityCode()));
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    private void answer(AMapLocation location) {
        if (started && listener != null) listener.onLocationChanged(location);
        started = false;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
