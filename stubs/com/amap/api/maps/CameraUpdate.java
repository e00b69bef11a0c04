// Stand-in for the AMap map SDK's CameraUpdate (not the library's code), written from the app's
// callers.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A change of the camera: a new centre, or a new zoom level (below 0: keep the zoom). */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
