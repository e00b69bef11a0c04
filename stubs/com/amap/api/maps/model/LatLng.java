// Stand-in for the AMap map SDK's LatLng (not the library's code), written from the app's callers.
package com.amap.api.maps.model;

/** A latitude/longitude pair in degrees. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
