/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptor (a marker image of a
 * renderer). It only holds the bitmap or the resource id it was made from; nothing is drawn.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
