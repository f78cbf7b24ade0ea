/*
 * Groups map items into count markers on an AMap. The constructor copies the items, registers this
 * object as the map's camera and marker-click listener and schedules a redraw; adding an item,
 * setting an icon provider and each finished camera move schedule another. Each redraw runs on the
 * main looper through mainHandler. It projects all items to screen pixels, groups them greedily,
 * removes the previous markers and adds one marker per group, tagged with its Cluster so that
 * onMarkerClick can read the group back. The items list is guarded by its own lock.
 */
package com.galrono.ulive_client.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图点聚合：屏幕上相距不到 clusterSize 像素的点合成一个标记，标记显示点数（底图由 ClusterIconProvider 提供）。
 * 镜头移动结束后重新聚合；点击标记回调 ClusterClickListener。地图操作都在主线程执行，因此可在任意线程构造。
 */
public class ClusterManager implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private final AMap aMap;
    /**
     * items is also the lock object for its own reads and writes; markers has no lock and is
     * changed only inside redraw and onDestroy.
     */
    private final List<ClusterItem> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    /**
     * The pixel distance for merging, and also the fallback icon width and height when no usable
     * drawable is given.
     */
    private final int clusterSize;
    private final Context context;
    /**
     * Posts every redraw to the main looper; onDestroy clears its queue so pending redraws are
     * dropped.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ClusterIconProvider iconProvider;
    private ClusterClickListener clickListener;

    public ClusterManager(AMap aMap, List<ClusterItem> items, int clusterSize, Context context) {
        this.aMap = aMap;
        // Copies into this object's own list, so later changes to the caller's list are not seen;
        // a null list throws here.
        this.items.addAll(items);
        this.clusterSize = clusterSize;
        this.context = context;
        // Both listeners point at this instance, so the end of a camera move and marker taps reach
        // onCameraChangeFinish and onMarkerClick.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        // Only schedules the first redraw; the runnable reads iconProvider when it runs, so a
        // provider set before then is already used.
        assignClusters();
    }

    public void setClusterIconProvider(ClusterIconProvider iconProvider) {
        this.iconProvider = iconProvider;
        // Schedules a full redraw so existing markers are rebuilt with icons from the new
        // provider.
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener clickListener) {
        // No redraw needed: onMarkerClick reads this field on every tap.
        this.clickListener = clickListener;
    }

    public void addClusterItem(ClusterItem item) {
        // Locked because redraw iterates items under the same lock on the main thread.
        synchronized (items) {
            items.add(item);
        }
        // Each call schedules its own full redraw, so adding n items one by one queues n redraws.
        assignClusters();
    }

    /**
     * Removes the markers and forgets the items; nothing is redrawn afterwards.
     */
    public void onDestroy() {
        // Cleared first so redraws still waiting in the queue do not add markers back after they
        // are removed.
        mainHandler.removeCallbacksAndMessages(null);
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        synchronized (items) {
            items.clear();
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Screen distances change with zoom and panning, so groups are rebuilt after each move.
        assignClusters();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers this manager did not tag with a Cluster, and every tap when no listener is set,
        // return false, reporting the tap as not handled here.
        if (clickListener == null || !(marker.getObject() instanceof Cluster)) {
            return false;
        }
        // Passes the cluster's own list, not a copy, so changes the listener makes alter that
        // Cluster until the next redraw replaces it.
        clickListener.onClusterClick(marker, ((Cluster) marker.getObject()).items);
        return true;
    }

    private void assignClusters() {
        // Posting instead of calling directly keeps all map and markers changes on the main
        // thread, whatever thread called in; several calls before the looper runs each produce a
        // full redraw.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                redraw();
            }
        });
    }

    private void redraw() {
        // The projection reflects the camera when the runnable runs, not when it was posted.
        Projection projection = aMap.getProjection();
        List<Cluster> clusters = new ArrayList<>();
        synchronized (items) {
            for (ClusterItem item : items) {
                // Greedy grouping in list order: each item joins the first cluster whose seed
                // pixel is strictly closer than clusterSize, otherwise it seeds a new one. With
                // clusterSize 100 and items at (0,0), (60,0) and (130,0), the first seeds A, the
                // second is 60 from A and joins it, and the third is 130 from A so seeds B, though
                // only 70 from the second item.
                Point point = projection.toScreenLocation(item.getPosition());
                Cluster target = null;
                for (Cluster cluster : clusters) {
                    // Distance is measured to the cluster's seed point, which does not move as
                    // members join.
                    double dx = cluster.point.x - point.x;
                    double dy = cluster.point.y - point.y;
                    // Strict less-than: an item exactly clusterSize pixels away starts its own
                    // cluster, and a clusterSize of 0 or less gives every item its own cluster.
                    if (Math.sqrt(dx * dx + dy * dy) < clusterSize) {
                        target = cluster;
                        break;
                    }
                }
                if (target == null) {
                    // The seed item's position becomes the marker position; it is not an average
                    // of the members.
                    target = new Cluster(item.getPosition(), point);
                    clusters.add(target);
                }
                target.items.add(item);
            }
        }
        // Old markers are removed only after the new grouping is built, outside the items lock.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Cluster cluster : clusters) {
            // Centers the icon on the seed position; the icon is drawn for the group's item count.
            MarkerOptions options = new MarkerOptions()
                    .position(cluster.center)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap(cluster.items.size())));
            Marker marker = aMap.addMarker(options);
            // A null from addMarker is skipped, so that group gets no marker and cannot be tapped.
            if (marker != null) {
                // This tag is what lets onMarkerClick recognise the marker and recover its items.
                marker.setObject(cluster);
                markers.add(marker);
            }
        }
    }

    /**
     * The provider's drawable (a plain circle without one), with the count drawn on it when the
     * cluster holds more than one item.
     */
    private Bitmap iconBitmap(int count) {
        // The provider is asked with the item count for every cluster on each redraw, including
        // single items with a count of 1.
        Drawable drawable = iconProvider != null ? iconProvider.getClusterIcon(count) : null;
        // Non-positive intrinsic sizes, such as the -1 a drawable with no fixed size reports, fall
        // back to clusterSize.
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : clusterSize;
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : clusterSize;
        // Math.max keeps both sizes at least 1, since createBitmap rejects a zero or negative
        // width or height, which a clusterSize of 0 or less would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawable != null) {
            // Bounds use the chosen size, so a drawable with no intrinsic size is stretched to a
            // clusterSize square.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } else {
            // The fallback fill is partly transparent (alpha 159 of 255), and the circle's
            // diameter is the smaller side.
            paint.setColor(Color.argb(159, 210, 154, 6));
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        }
        // A single item gets only the background, with no number.
        if (count > 1) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // 14 scaled pixels; with a scaledDensity of 2 the text size is 28 pixels.
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
            // The baseline moves down by half of (ascent + descent), so the glyphs are centered
            // vertically; with ascent -26 and descent 7 it sits 9.5 pixels below the middle.
            canvas.drawText(String.valueOf(count), width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
        return bitmap;
    }

    /**
     * One group from a single redraw: center is the seed item's map position, point is its screen
     * pixel at that moment, and items holds every member in list order.
     */
    private static class Cluster {
        final LatLng center;
        final Point point;
        final List<ClusterItem> items = new ArrayList<>();

        Cluster(LatLng center, Point point) {
            this.center = center;
            this.point = point;
        }
    }
}
