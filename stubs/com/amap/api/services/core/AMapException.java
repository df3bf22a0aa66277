// Stand-in for AMap's search SDK (com.amap.api.services), which no package registry here serves
// and whose searches need AMap's servers: the error of a search.
package com.amap.api.services.core;

/**
 * A search that could not be made, with its result code.
 */
public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
