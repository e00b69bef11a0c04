// Stand-in for the AMap map SDK's MyLocationStyle (not the library's code), written from the app's
// callers.
package com.amap.api.maps.model;

/** How the my-location layer follows the user, and how often it asks for a position (ms). */
public class MyLocationStyle {

    private int myLocationType;
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
