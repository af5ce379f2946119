/** Stand-in for the Baidu search SDK's geocode request (com.baidu.mapapi.search.geocode). */
package com.baidu.mapapi.search.geocode;

/**
 * An address to locate, within a city.
 */
public class GeoCodeOption {

    String city = "";
    String address = "";

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
