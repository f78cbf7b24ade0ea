/*
 * Immutable coordinate pair stored as text through String.valueOf(double); values under 0.001 in
 * magnitude come out in E notation, such as "1.0E-4".
 */
package com.galrono.ulive_client.utils;

/**
 * 经纬度（字符串形式，便于拼接到 URI）
 */
public class GeoPoint {

    private final String latitude;
    private final String longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
