/*
 * Puts one AMap marker on the map for each POI search result and moves the camera so they are
 * shown. Each marker stores its POI index as its object and is kept in markers in the same order,
 * so indexOfMarker maps a marker back to an index that getPoiItem resolves. Title, snippet and
 * icon come from protected hooks that subclasses can override.
 */
package com.galrono.ulive_client.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Poi搜索 marker加载管理
 */
public class PoiMarkerManager {
    /**
     * Filled in poiItems order by addMarkers, so position i holds the marker for POI i.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();// 覆盖物集合
    private List<PoiItem> poiItems;// poi检索结果单元
    private AMap map;

    public PoiMarkerManager(AMap map, List<PoiItem> poiItems) {
        this.map = map;
        this.poiItems = poiItems;
    }

    /**
     * 添加Marker到地图中。
     */
    public void addMarkers() {
        // A Throwable stops the loop; markers added before it stay on the map and in the list.
        try {
            for (int i = 0; i < poiItems.size(); i++) {
                Marker marker = map.addMarker(createMarkerOptions(i));
                // The POI index is attached to the marker so a handler can recover it from the
                // marker alone.
                marker.setObject(i);
                markers.add(marker);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 去掉地图上已添加的所有Marker。
     */
    public void removeMarkers() {
        // The list is cleared here, so a later addMarkers starts again at index 0.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void moveCameraToFit() {
        try {
            // Nothing moves when the POI list is null or empty or there is no map.
            if (poiItems != null && poiItems.size() > 0 && map != null) {
                // A single point gives no extent to fit, so the camera centres on it at zoom 18.
                if (poiItems.size() == 1) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()), 18));
                } else {
                    LatLngBounds bounds = computeBounds();
                    // Fits every POI in view with 30 pixels of padding at the edges.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private LatLngBounds computeBounds() {
        // Widens the bounds to include every POI's coordinates.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < poiItems.size(); i++) {
            b.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
                    poiItems.get(i).getLatLonPoint().getLongitude()));
        }
        return b.build();
    }

    private MarkerOptions createMarkerOptions(int index) {
        return new MarkerOptions().position(
                new LatLng(poiItems.get(index).getLatLonPoint().getLatitude(), poiItems
                        .get(index).getLatLonPoint().getLongitude()))
                .title(getTitleAt(index)).snippet(getSnippetAt(index))
                .icon(createIcon(index));
    }

    protected BitmapDescriptor createIcon(int index) {
        // The default returns no custom icon; subclasses override this to supply one per index.
        return null;
    }

    protected String getTitleAt(int index) {
        return poiItems.get(index).getTitle();
    }

    protected String getSnippetAt(int index) {
        return poiItems.get(index).getSnippet();
    }

    public int indexOfMarker(Marker marker) {
        // Linear search by equals; returns -1 when the marker is not in the list, for example
        // after removeMarkers.
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).equals(marker)) {
                return i;
            }
        }
        return -1;

    }

    public PoiItem getPoiItem(int index) {
        // Out-of-range indexes, including the -1 from indexOfMarker, return null instead of
        // throwing.
        if (index >= 0 && index < poiItems.size()) {
            return poiItems.get(index);
        } else {
            return null;
        }
    }
}
