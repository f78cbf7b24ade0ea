/*
 * Shows an AMap map view that locates the device once, moves the camera there, and keeps a fixed
 * marker pinned to the centre of the screen. The activity acts as the map's location source: the
 * map calls activate, which starts a one-shot location client, and each fix is passed back to the
 * map and stored in centerPoint. When a camera move finishes, the pinned marker does a short
 * up-and-down hop, centerPoint becomes the new camera target and any progress dialog is dismissed.
 * Lifecycle callbacks are forwarded to the MapView, and pausing tears down the location client so
 * that a later activate builds a new one.
 */
package com.galrono.ulive_client.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Interpolator;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.galrono.ulive_client.R;

/**
 * 地图测试
 */
public class TestMapActivity extends AppCompatActivity implements AMapLocationListener, LocationSource{
    private MapView mapView;
    private AMap map;
    /**
     * Set by activate and cleared by deactivate; while it is null, location results are ignored.
     */
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private ProgressDialog progressDialog = null;
    /**
     * Created in addCenterMarker once the map has loaded, so it stays null until then and
     * animateScreenMarker only logs.
     */
    private Marker screenMarker;
    /**
     * Latest centre, either from a location fix or from the target of the last finished camera
     * move, whichever came last.
     */
    private LatLonPoint centerPoint;

    /**
     * mapView.onCreate has to run before initMap, because initMap takes the AMap instance from the
     * view.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_map);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();

        // 创建进度条
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Registers two listeners: the centre marker is added once tiles have loaded, and every
     * finished camera move makes it hop and updates centerPoint.
     */
    private void initMap() {
        // The map and its UI settings are only set up the first time, even if initMap is called
        // again.
        if (map == null) {
            map = mapView.getMap();
            setupMapUi();
        }

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                animateScreenMarker();
                centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                hideProgress();
            }
        });

        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addCenterMarker(null);
            }
        });
    }

    private void setupMapUi(){
        map.getUiSettings().setZoomControlsEnabled(false);
        // Setting this activity as location source makes the map call activate and deactivate;
        // enabling my-location triggers the first activate.
        map.setLocationSource(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();// onResume时需要执行的代码
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();// onPause 时需要执行的代码
        // Stops and destroys the location client on every pause, so after resume the client is
        // null and activate creates a new one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        mapView.onDestroy();// onDestroy 时需要执行的代码
        // Also needed when deactivate never ran; after deactivate the field is null and this is
        // skipped.
        if (locationClient != null) {
            locationClient.onDestroy();// 销毁定位客户端
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A zero error code means a valid fix; any other code is only logged, and the camera stays
        // where it is.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                centerPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                // Zoom level 13, centred on the fix.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 13);// 设置缩放级别
                map.moveCamera(cameraUpdate);
            } else {
                String errorText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errorText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // Only one client exists at a time; once-location mode means each client delivers a single
        // result.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 只定位一次
            locationOption.setOnceLocation(true);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    public void queryAddress(){
        showProgress();
        // Does nothing beyond showing the dialog until a centre point exists; the dialog is
        // dismissed by the next finished camera move or on destroy.
        if (centerPoint != null){
            new RegeocodeQuery(centerPoint, 200,
                    "autonavi");
        }
    }


    public void showProgress() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
    }

    public void hideProgress() {
        // Guards against calls made before onCreate has built the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void addCenterMarker(LatLng centerLatLng) {
        // Converts the current camera target to screen pixels so the marker can be fixed at that
        // pixel, the map centre, instead of at a map coordinate.
        LatLng latLng = map.getCameraPosition().target;
        Point screenPosition = map.getProjection().toScreenLocation(latLng);

        screenMarker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_red_location)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A z-index of 1 keeps the pin above overlays drawn at the default level, such as the
        // circle below.
        screenMarker.setZIndex(1);


        // Draws a translucent circle with radius 1000 at a fixed coordinate, independent of the
        // located position.
        LatLng latLng2 = new LatLng(39.953069,116.463092);
        map.addCircle(new CircleOptions()
                .center(latLng2)
                .radius(1000)
                .fillColor(Color.argb(100, 1, 1, 1))
                .strokeColor(Color.argb(100, 1, 1, 1))
                .strokeWidth(15));


    }

    public void animateScreenMarker() {
        if (screenMarker != null) {
            LatLng latLng = screenMarker.getPosition();
            // Shifts the marker's pixel position 125 dp upward and converts it back to a
            // coordinate, which becomes the animation target.
            Point startPoint = map.getProjection().toScreenLocation(latLng);
            startPoint.y -= dipToPx(this, 125);
            LatLng endLatLng = map.getProjection().fromScreenLocation(startPoint);
            Animation translateAnimation = new TranslateAnimation(endLatLng);

            Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The first half rises along a parabola, for example input 0 gives 0 and
                        // input 0.5 gives 0.5.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // The second half falls back toward 0: input 0.75 gives 0.5 - sqrt(0.25 *
                        // 0.75) ≈ 0.067, and input 1 gives 0, so the marker ends where it started.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            };
            translateAnimation.setInterpolator(interpolator);
            // 整个移动所需要的时间
            translateAnimation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(translateAnimation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    private static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; at density 3.0, 125 dp gives 375.5, which truncates to 375.
        return (int) (dip * scale + 0.5f);
    }
}
