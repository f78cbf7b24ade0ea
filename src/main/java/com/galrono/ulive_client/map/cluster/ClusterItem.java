/*
 * ClusterManager calls getPosition on each redraw to project the item, and again when the item
 * seeds a new cluster whose marker sits at that position.
 */
package com.galrono.ulive_client.map.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * 参与聚合的一个点
 */
public interface ClusterItem {
    LatLng getPosition();
}
