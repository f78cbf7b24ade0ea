/*
 * Shows a map of clustered points. Once the map has loaded, a background thread builds a list of
 * randomly placed ClusterPoints and passes it, the map and a pixel icon size to ClusterManager,
 * then registers this activity as icon provider and cluster-click listener. Map taps add more
 * random points once the manager exists. Clicking a cluster zooms to fit its members, and cluster
 * icons are chosen by member count and cached per bucket.
 */
package com.galrono.ulive_client.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.map.cluster.ClusterClickListener;
import com.galrono.ulive_client.map.cluster.ClusterItem;
import com.galrono.ulive_client.map.cluster.ClusterManager;
import com.galrono.ulive_client.map.cluster.ClusterIconProvider;
import com.galrono.ulive_client.map.cluster.ClusterPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：  社区地图
 */

public class LocationHouseActivity extends Activity implements AMap.OnMapLoadedListener, ClusterClickListener,ClusterIconProvider {
    private AMap aMap;
    private MapView mapView = null;
    /**
     * Volatile because the loader thread in onMapLoaded writes it while main-thread callbacks read
     * it. It is null until that thread finishes.
     */
    private volatile ClusterManager clusterManager;
    /**
     * Icon size in dp, converted to pixels with dpToPx before being given to ClusterManager.
     */
    private int iconSizeDp = 100;
    /**
     * Keys 1 to 4 are count buckets from getClusterIcon, not member counts.
     */
    private Map<Integer, Drawable> iconCache = new HashMap<Integer, Drawable>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_house);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        initMap();

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override public void onMapClick(LatLng arg0) {
                    // Each value is a fixed base plus a random offset in [0, 1). The first value
                    // is what LatLng receives as latitude.
                    double lon = 39.474923 + Math.random();
                    double lat = 116.027116 + Math.random();
                    LatLng latLng = new LatLng(lon,lat,false);

                    ClusterPoint clusterItem = new ClusterPoint(latLng,"test"); // add an item when you click on the map
                    // Reading the volatile field once means the null check and the call use the
                    // same reference.
                    ClusterManager manager = clusterManager;
                    if (manager != null) {
                        manager.addClusterItem(clusterItem);
                    }
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (clusterManager != null) {
            clusterManager.onDestroy();
        }
        mapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapLoaded() {
        new Thread() {
            @Override
            public void run() {
                List<ClusterItem> items = new ArrayList<ClusterItem>();

                // The loop runs once, so the manager starts with a single item.
                for (int i = 0; i < 1; i++) {
                    double lon = 39.474923 + Math.random();
                    double lat = 116.027116 + Math.random();
                    LatLng latLng = new LatLng(lon, lat, false);
                    ClusterPoint clusterItem = new ClusterPoint(latLng, "test" + i);
                    items.add(clusterItem);
                }
                clusterManager = new ClusterManager(aMap, items, dpToPx(getApplicationContext(), iconSizeDp), getApplicationContext());
                clusterManager.setClusterIconProvider(LocationHouseActivity.this);
                clusterManager.setOnClusterClickListener(LocationHouseActivity.this);
            }
        }.start();

    }

    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
        // The bounds include every member, and padding 0 lets the outermost points sit on the
        // screen edges.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem item : clusterItems) {
            builder.include(item.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    /**
     * Buckets: 1 uses a drawable resource, 2–4, 5–9 and 10 or more use circles of rising opacity.
     * For example, clusterNum 7 maps to key 3. With radius 80dp, each circle bitmap is 160dp
     * square.
     */
    @Override public Drawable getClusterIcon(int clusterNum) {
        int radius = dpToPx(getApplicationContext(),80);
        Drawable res = null;
        if (clusterNum == 1) {
            Drawable bd = iconCache.get(1);
            if (bd == null) {
                bd = getApplication().getResources().getDrawable(R.drawable.icon_openmap_mark);
                iconCache.put(1, bd);

            }
            res = bd;
        } else if (clusterNum < 5) {
            Drawable bd = iconCache.get(2);
            if (bd == null) {
                bd = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(159, 210, 154, 6)));
                iconCache.put(2, bd);
            }
            res = bd;
        } else if (clusterNum < 10) {
            Drawable bd = iconCache.get(3);
            if (bd == null) {
                bd =  new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(199, 217, 114, 0)));
                iconCache.put(3, bd);
            }
            res = bd;
        } else{
            Drawable bd = iconCache.get(4);
            if (bd == null) {
                bd = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(235, 215, 66, 2)));
                iconCache.put(4, bd);
            }
            res = bd;
        }
        return res;
    }
    private Bitmap createCircleBitmap(int radius, int color) {

        // The bitmap is 2*radius square. An arc from 0 with a 360-degree sweep and useCenter true
        // fills the whole inscribed circle.
        Bitmap bitmap = Bitmap.createBitmap(radius*2, radius*2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);


        Paint p = new Paint();
        RectF clusterRect = new RectF(0,0,radius*2, radius*2);

        float angle = 360/1;
        int i = 0;
        p.setColor(color);
        c.drawArc(clusterRect, i*angle, angle, true, p);

        return bitmap;
    }
    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. For example, at density 2.0, 100dp
     * gives 200.5, which becomes 200.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
