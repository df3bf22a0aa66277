package com.mm.michat.chat.bean;

import java.io.Serializable;

/** A place picked on the map: where it is, its name and address, and a static map picture of it. */
public class LocationInfoBean implements Serializable {
    public double latitude;
    public double longitude;
    public String title;
    public String address;
    public String mapUrl;

    public LocationInfoBean(double latitude, double longitude, String title, String address, String mapUrl) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.address = address;
        this.mapUrl = mapUrl;
    }
}
