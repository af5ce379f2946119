/** Stand-in for AMap's search SDK (com.amap.api.services): AMap's place search server cannot be reached here; one place of the search stand-in's list. */
package com.amap.api.services.core;

/**
 * A named place: its name (title), address (snippet), province, city, district (ad) name, city code
 * and point.
 */
public class PoiItem {

    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String cityCode;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, String provinceName, String cityName, String adName, String cityCode,
                   LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.cityCode = cityCode;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
