// Stand-in for the AMap map SDK's LocationSource (not the library's code), written from the app's
// callers.
package com.amap.api.maps;

import android.location.Location;

/** Feeds the map the user's position while the my-location layer is on. */
public interface LocationSource {

    /** The my-location layer was turned on: hand each new position to the listener. */
    void activate(OnLocationChangedListener listener);

    /** The my-location layer was turned off, or the map destroyed: stop sending positions. */
    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
