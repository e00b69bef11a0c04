// Stand-in for the AMap map SDK's MarkerOptions (not the library's code), written from the app's
// callers.
package com.amap.api.maps.model;

/** Where a marker goes, and which point of its image sits there (fractions of its size). */
public class MarkerOptions {

    private LatLng position;
    private float anchorU;
    private float anchorV;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
