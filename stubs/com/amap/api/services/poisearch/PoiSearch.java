/** Stand-in for AMap's search SDK (com.amap.api.services): AMap's place search server cannot be reached here, so this searches the list of places in com/amap/api/services/places.tsv. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the listed places. A keyword matches a place's name or address; the query's city (code or
 * name) limits the places when city limit is set; a bound keeps the places within its radius of its
 * centre. Places come nearest first when the bound or the query asks for distance order, and at
 * most a page of them. The list has no categories, so the query's type narrows nothing.
 */
public class PoiSearch {

    /** The code that tells a search went through. */
    private static final int SUCCESS = 1000;
    private static List<PoiItem> places;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers onPoiSearched on the main thread; an empty list when nothing matches.
     */
    public void searchPOIAsyn() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places()) {
            if (matches(place)) found.add(place);
        }
        LatLonPoint from = bound != null && bound.distanceSort ? bound.center : query.distanceSort ? query.location : null;
        if (from != null) found.sort(Comparator.comparingDouble(place -> metres(from, place.getLatLonPoint())));
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size())));
        OnPoiSearchListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(new PoiResult(page), SUCCESS));
        }
    }

    private boolean matches(PoiItem place) {
        String key = query.keyword == null ? "" : query.keyword;
        String city = query.city == null ? "" : query.city;
        return (place.getTitle().contains(key) || place.getSnippet().contains(key))
                && (!query.cityLimit || city.isEmpty() || city.equals(place.getCityCode()) || city.equals(place.getCityName()))
                && (bound == null || metres(bound.center, place.getLatLonPoint()) <= bound.radius);
    }

    /** Great-circle distance in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The listed places, read once: tab-separated name, address, province, city, district, city code, latitude, longitude. */
    private static synchronized List<PoiItem> places() {
        if (places == null) {
            List<PoiItem> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PoiSearch.class.getResourceAsStream("/com/amap/api/services/places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\t");
                    list.add(new PoiItem(f[0], f[1], f[2], f[3], f[4], f[5],
                            new LatLonPoint(Double.parseDouble(f[6]), Double.parseDouble(f[7]))));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = list;
        }
        return places;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /**
     * What to search: a keyword, a type and a city (code or name).
     */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private boolean cityLimit;
        private LatLonPoint location;
        private boolean distanceSort;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }
    }

    /**
     * A circle of radius metres around a centre.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
