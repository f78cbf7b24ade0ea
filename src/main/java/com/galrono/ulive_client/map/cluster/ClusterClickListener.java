/*
 * ClusterManager calls this when a marker it drew is tapped, passing that marker and the list held
 * by the tapped cluster.
 */
package com.galrono.ulive_client.map.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * 聚合标记被点击，clusterItems 为该聚合中的全部点
 */
public interface ClusterClickListener {
    void onClusterClick(Marker marker, List<ClusterItem> clusterItems);
}
