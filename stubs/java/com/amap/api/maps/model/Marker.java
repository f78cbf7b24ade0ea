/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.Marker (a marker of a renderer).
 * It holds its values and lives in its AMap's marker list until remove() or AMap.clear().
 * A marker fixed to screen pixels (setPositionByPixels) reports the coordinate under those pixels
 * for the map's current camera, so it stays at its screen point when the camera moves.
 * An animation applies its end state at once. Nothing is drawn; info windows are not shown.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final AMap map;
    private final List<Marker> owner;
    private final String title;
    private final String snippet;
    private final float anchorU;
    private final float anchorV;
    private final boolean infoWindowEnable;
    private final boolean draggable;
    private BitmapDescriptor icon;
    private LatLng position;
    private Point pixels;
    private Object object;
    private float zIndex;
    private float alpha = 1f;
    private Animation animation;

    /** Made by AMap.addMarker, which passes its own marker list. */
    public Marker(AMap map, List<Marker> owner, MarkerOptions options) {
        this.map = map;
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.infoWindowEnable = options.infoWindowEnable;
        this.draggable = options.draggable;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        if (pixels != null) {
            return map.getProjection().fromScreenLocation(pixels);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        this.pixels = new Point(x, y);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.applyEndState(this);
        return true;
    }

    public void remove() {
        owner.remove(this);
    }
}
