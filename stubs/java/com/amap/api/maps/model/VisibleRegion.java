/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.VisibleRegion (the part of the map a
 * renderer shows). Holds the bounds of the view under the current camera (see Projection).
 */
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
