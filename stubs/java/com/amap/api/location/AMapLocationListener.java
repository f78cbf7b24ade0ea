/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (location device
 * callback). AMapLocationClient calls it on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
