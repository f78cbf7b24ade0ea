/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress (the address a
 * reverse geocoding answers): the district and the street number, taken from the nearest place of the
 * stand-in's POI data (see GeocodeSearch).
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String district;
    private final StreetNumber streetNumber;

    RegeocodeAddress(String district, StreetNumber streetNumber) {
        this.district = district;
        this.streetNumber = streetNumber;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
