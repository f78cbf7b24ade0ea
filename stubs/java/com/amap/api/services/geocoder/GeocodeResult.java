/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeResult (a forward
 * geocoding answer). The callers only name it in the listener; forward geocoding is not offered.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
