// Stand-in for the AMap map SDK's UiSettings (not the library's code), written from the app's
// callers. The controls are not drawn; the settings are kept.
package com.amap.api.maps;

public class UiSettings {

    private boolean scaleControlsEnabled;
    private boolean myLocationButtonEnabled;

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
