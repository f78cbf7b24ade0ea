/*
 * Stand-in for the AMap SDK's com.amap.api.maps.TextureMapView (a map renderer on a TextureView).
 * Draws nothing, so it is the MapView stand-in under this name: one in-memory AMap and the lifecycle calls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
