// Stand-in for AMap's location SDK (com.amap.api.location), which no package registry here
// serves: what hears a location. The served 2D map (map2d) implements it for its own location
// source, and uses the SDK only when the SDK's service is in the app, which it is not here.
package com.amap.api.location;

/**
 * Told of each location found.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
