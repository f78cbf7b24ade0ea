/*
 * Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate (a camera move of a renderer).
 * It computes the camera position that the move gives from the current one and the view size;
 * AMap applies it. Made by CameraUpdateFactory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
