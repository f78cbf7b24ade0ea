/*
 * Called once per cluster on every redraw; returning null gives a plain filled circle.
 */
package com.galrono.ulive_client.map.cluster;

import android.graphics.drawable.Drawable;

/**
 * 按聚合中点的数量给出标记的底图
 */
public interface ClusterIconProvider {
    Drawable getClusterIcon(int clusterNum);
}
