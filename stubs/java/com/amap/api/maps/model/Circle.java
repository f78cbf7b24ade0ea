/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.Circle (a circle overlay of a renderer).
 * It holds the options it was added with; nothing is drawn. AMap keeps it until clear().
 */
package com.amap.api.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
