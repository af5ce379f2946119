/** Stand-in for the Baidu search SDK's reverse geocode answer (com.baidu.mapapi.search.geocode): the stand-in geocoder never sends one. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The address found for a location.
 */
public class ReverseGeoCodeResult extends SearchResult {
}
