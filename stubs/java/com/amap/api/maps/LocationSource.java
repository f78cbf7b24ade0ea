/*
 * Stand-in for the AMap SDK's com.amap.api.maps.LocationSource (the map's location provider hook).
 * AMap activates it when "my location" is enabled and deactivates it when disabled or destroyed.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
