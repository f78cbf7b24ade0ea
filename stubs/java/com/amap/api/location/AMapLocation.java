/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation (a location fix of a
 * location device). An android.location.Location with the address and error fields the callers read.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setAddress(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }
}
