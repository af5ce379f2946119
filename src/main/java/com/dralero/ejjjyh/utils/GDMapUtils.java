package com.dralero.ejjjyh.utils;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * AMap POI searches. Results arrive asynchronously on the listener.
 */
public class GDMapUtils {
    /**
     * Nearby search radius in metres.
     */
    private static final int RADIUS = 1000;
    private static final int PAGE_SIZE = 20;
    /**
     * AMap needs a keyword or a category; an empty keyword searches these categories.
     */
    private static final String NEARBY_TYPES = "商务住宅|生活服务|餐饮服务|购物服务|公司企业|地名地址信息";

    /**
     * POIs within RADIUS of center, nearest first. key may be empty.
     */
    public static void searchPoi(Context context, String key, LatLng center, String cityCode,
                                 PoiSearch.OnPoiSearchListener listener) {
        boolean noKey = key == null || key.isEmpty();
        PoiSearch.Query query = new PoiSearch.Query(noKey ? "" : key, noKey ? NEARBY_TYPES : "", cityCode);
        query.setPageSize(PAGE_SIZE);
        PoiSearch search = new PoiSearch(context, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), RADIUS, true));
        search.setOnPoiSearchListener(listener);
        search.searchPOIAsyn();
    }

    /**
     * POIs matching key in the city cityCode. center, when known, puts nearer results first.
     */
    public static void searchPoiOnCity(Context context, String key, LatLng center, String cityCode,
                                       PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(key, "", cityCode);
        query.setCityLimit(true);
        query.setPageSize(PAGE_SIZE);
        if (center != null) {
            query.setLocation(new LatLonPoint(center.latitude, center.longitude));
            query.setDistanceSort(true);
        }
        PoiSearch search = new PoiSearch(context, query);
        search.setOnPoiSearchListener(listener);
        search.searchPOIAsyn();
    }
}
