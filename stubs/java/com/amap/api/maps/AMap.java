/*
 * Stand-in for the AMap SDK's com.amap.api.maps.AMap (the map controller of a renderer).
 * It keeps the markers, circles, camera position, UI settings and listeners in memory: camera
 * updates change the camera and, when it really moved, call the camera listener at once
 * (onCameraChange, then onCameraChangeFinish); the map counts as loaded on the view's first onResume (the listener is
 * posted to the main thread); enabling "my location" activates the LocationSource.
 * It draws nothing (no tiles, markers, circles, info windows or location dot), knows no gestures,
 * does no tilt or rotation, and does not move the camera by itself on a location fix.
 * Test hooks that the real SDK does not have: getMarkers(), performMarkerClick(Marker) and
 * performMapClick(LatLng).
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    // Markers may be added from worker threads (the callers do), so the lists are thread-safe.
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Circle> circles = new CopyOnWriteArrayList<Circle>();
    // The SDK's start camera: Beijing at zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10, 0, 0);

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;

    private LocationSource locationSource;
    private boolean myLocationActive;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The location layer would draw the dot here; this stand-in draws nothing.
        }
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        // No animation frames are drawn: the camera takes its end position at once.
        changeCamera(update);
    }

    private void changeCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, width(), height(), density());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        CameraPosition before = camera;
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        OnCameraChangeListener listener = cameraChangeListener;
        boolean moved = before == null || before.zoom != camera.zoom || camera.target.latitude != before.target.latitude
                || camera.target.longitude != before.target.longitude;
        if (listener != null && moved) {
            listener.onCameraChange(camera);
            listener.onCameraChangeFinish(camera);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, markers, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !myLocationActive && locationSource != null) {
            myLocationActive = true;
            locationSource.activate(myLocationListener);
        } else if (!enabled && myLocationActive) {
            myLocationActive = false;
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /**
     * Test hook (not in the real SDK): every marker now on the map, in the order added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /**
     * Test hook (not in the real SDK): a tap on a marker that is on the map. Calls the marker click
     * listener and returns what it returns (false when there is none or the marker is gone).
     */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        return markers.contains(marker) && listener != null && listener.onMarkerClick(marker);
    }

    /**
     * Test hook (not in the real SDK): a tap on the map at the given point. Calls the map click
     * listener; false when there is none.
     */
    public boolean performMapClick(LatLng point) {
        OnMapClickListener listener = mapClickListener;
        if (listener != null) {
            listener.onMapClick(point);
        }
        return listener != null;
    }

    void onResume() {
        if (loaded) {
            return;
        }
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void onDestroy() {
        setMyLocationEnabled(false);
        clear();
    }

    void saveState(Bundle outState) {
        outState.putDouble("amap_camera_latitude", camera.target.latitude);
        outState.putDouble("amap_camera_longitude", camera.target.longitude);
        outState.putFloat("amap_camera_zoom", camera.zoom);
    }

    void restoreState(Bundle savedState) {
        if (savedState != null && savedState.containsKey("amap_camera_zoom")) {
            camera = new CameraPosition(new LatLng(savedState.getDouble("amap_camera_latitude"),
                    savedState.getDouble("amap_camera_longitude")), savedState.getFloat("amap_camera_zoom"), 0, 0);
        }
    }

    // Before the view is laid out it has no size; the screen size stands in for it then.
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    private float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
