/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.animation.TranslateAnimation (moves a marker
 * towards a coordinate). The marker takes the end position at once: the start position moved
 * towards the target by the interpolator's end value (an interpolator ending at 0 leaves the marker
 * where it was, as a bounce does).
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    public void applyEndState(Marker marker) {
        float fraction = endFraction();
        if (fraction == 0f) {
            return;
        }
        LatLng start = marker.getPosition();
        marker.setPosition(new LatLng(start.latitude + (target.latitude - start.latitude) * fraction,
                start.longitude + (target.longitude - start.longitude) * fraction, false));
    }
}
