/** Stand-in for the Baidu search SDK's result base (com.baidu.mapapi.search.core). */
package com.baidu.mapapi.search.core;

/**
 * Base of search answers; error says whether the search succeeded.
 */
public class SearchResult {

    /**
     * Outcome of a search. The stand-in geocoder always succeeds.
     */
    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
