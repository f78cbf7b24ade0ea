/*
 * Immutable map cluster item: the position and title are fixed at construction, and getPosition
 * returns the same LatLng reference that was passed in.
 */
package com.galrono.ulive_client.map.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * 带标题的聚合点
 */
public class ClusterPoint implements ClusterItem {

    private final LatLng position;
    private final String title;

    public ClusterPoint(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
