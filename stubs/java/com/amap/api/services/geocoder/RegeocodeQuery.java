/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery (a reverse
 * geocoding request): the point, the radius in metres within which a street number counts, and the
 * coordinate type (only GeocodeSearch.AMAP coordinates are handled; no conversion is made).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
