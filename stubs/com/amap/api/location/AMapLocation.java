// Stand-in for AMap's location SDK (com.amap.api.location), which no package registry here
// serves and whose positioning needs AMap's service: the result of one location request.
package com.amap.api.location;

import android.location.Location;

/**
 * A position with AMap's result code (0 when located), a description of any failure and the
 * city it lies in.
 */
public class AMapLocation extends Location {
    /**
     * The result code of a request refused for lack of location permission.
     */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String locationDetail;
    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
