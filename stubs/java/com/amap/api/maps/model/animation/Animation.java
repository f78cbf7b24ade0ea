/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.animation.Animation (a marker animation of
 * a renderer). No frames are drawn: Marker.startAnimation applies the end state at once, that is
 * the interpolator's value at the end of the duration.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    private long duration;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** The interpolated fraction at the end of the animation (1 without an interpolator). */
    float endFraction() {
        return interpolator != null ? interpolator.getInterpolation(1f) : 1f;
    }

    /** Stand-in only: puts the marker into the state the animation ends in. */
    public abstract void applyEndState(Marker marker);
}
