/*
 * Shows facilities around one location on an AMap map. start passes the name, address and
 * coordinates as strings. initTitleBar reads them, builds seven category tabs, sets up the map and
 * searches the first category. Each tab selection stores its index in categoryIndex and runs a new
 * asynchronous POI search within 10000 m of the location. Results for the newest search draw one
 * bitmap marker per POI plus a marker for the location, then move the camera there. MapView
 * lifecycle calls are forwarded from this activity. The navigation button opens a geo: URI, or
 * falls back to web navigation.
 */
package com.galrono.ulive_client.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.TabEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.CoordinateUtils;
import com.galrono.ulive_client.utils.GeoPoint;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.NavigationUtils;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边配套页面
 */
public class AroundMapActivity extends BaseActivity {

    /**
     * Coordinates travel as strings. Every later use parses them with Double.valueOf.
     */
    public static void start(Activity activity, String name, String address, String longitude, String latitude) {
        Intent intent = new Intent(activity, AroundMapActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.tl_tab_layout)
    CommonTabLayout mTlTabLayout;
    @BindView(R.id.iv_navigation)
    ImageView mIvNavigation;

    private String locationName, locationAddress;

    /**
     * Index into the four parallel arrays below. Tab i shows categoryNames[i] with
     * selectedIcons[i] and defaultIcons[i], and searches categoryKeywords[i].
     */
    private int categoryIndex = 0;
    private String[] categoryKeywords = new String[]{"地铁站", "公交车站", "购物服务", "学校", "餐饮服务", "银行", "医疗保健服务"};
    private String[] categoryNames = new String[]{"地铁", "公交", "购物", "教育", "餐饮", "银行", "医疗"};
    private int[] selectedIcons = new int[]{
            R.mipmap.map_icon_subway_selected,
            R.mipmap.map_icon_bus_selected,
            R.mipmap.map_icon_store_selected,
            R.mipmap.map_icon_school_selected,
            R.mipmap.map_icon_restaurant_selected,
            R.mipmap.map_icon_bank_selected,
            R.mipmap.map_icon_hospital_selected
    };
    private int[] defaultIcons = new int[]{
            R.mipmap.map_icon_subway_default,
            R.mipmap.map_icon_bus_default,
            R.mipmap.map_icon_store_default,
            R.mipmap.map_icon_school_default,
            R.mipmap.map_icon_restaurant_default,
            R.mipmap.map_icon_bank_default,
            R.mipmap.map_icon_hospital_default
    };

    /**
     * Obtained once in initMap. addMarker skips drawing while it is null.
     */
    private AMap aMap;

    /**
     * The most recently started search. Its listener compares against this field to drop results
     * from searches that have been replaced.
     */
    private PoiSearch poiSearch;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_around_map;
    }

    /**
     * Must hold decimal strings that Double.valueOf can parse, because the search bound, the
     * camera move and navigation all parse them.
     */
    private String longitude = "";
    private String latitude = "";

    @Override
    protected void initTitleBar(TitleBarLayout titlebar) {
        titlebar.setTitleText("周边设施");
        locationName = getIntent().getStringExtra("name");
        locationAddress = getIntent().getStringExtra("address");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        LogUtils.log("DEBUG", "longitude:" + longitude + ";latitude:" + latitude);

        // initMap ends by searching the default category, index 0.
        initTabs();
        initMap();
    }

    private void initMap() {
        // The guard applies the UI settings and the relative zoomBy(6) only once. The result
        // callback later sets an absolute zoom of 14.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            aMap.moveCamera(CameraUpdateFactory.zoomBy(6.f));//设置缩放级别
        }
        searchPois();
    }

    private void searchPois() {
        // The loading indicator is dismissed only in the callback of the search that is still
        // current.
        showLoading("");
        PoiSearch.Query query = new PoiSearch.Query("", categoryKeywords[categoryIndex], "");
        // Captured as final so the listener can tell whether this search is still the latest one.
        final PoiSearch search = new PoiSearch(activity, query);
        poiSearch = search;
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，第三个参数表示POI搜索区域，空字符串代表全国
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude)), 10000));//设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // When the user switches tabs before results arrive, the older search no longer
                // equals poiSearch. Its result is dropped, and the loading indicator is left for
                // the newer search to dismiss.
                if (search != poiSearch) {
                    return;
                }
                dismissLoading();
                // Only resultCode 1000 redraws the map. Any other code shows a toast and leaves
                // the previous markers in place.
                if (resultCode == 1000) {
                    // Removes every marker, including the location marker, which is added again
                    // below.
                    aMap.clear();
                    PoiSearch.Query query = poiResult.getQuery();
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    for (PoiItem poiItem : poiItems) {
                        String title = poiItem.getCityName();
                        String snippet = poiItem.getSnippet();
                        LatLonPoint point = poiItem.getLatLonPoint();
                        // Each POI gets its own freshly inflated view with poiItem.toString() as
                        // its label. The view is rendered to a bitmap, and the POI snippet becomes
                        // the marker title.
                        View view = LayoutInflater.from(activity).inflate(R.layout.map_around_info_window, null);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        tvTitle.setText(poiItem.toString());
                        Bitmap bitmap = createBitmapFromView(view);
                        addMarker(new LatLng(point.getLatitude(), point.getLongitude()), bitmap, snippet);
                    }

                    //添加当前选中小区的marker
                    View view = LayoutInflater.from(activity).inflate(R.layout.map_around_location_info_window, null);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
                    title.setText(locationName);
                    subTitle.setText(locationAddress);
                    Bitmap bitmap = createBitmapFromView(view);
                    // The location marker is added after the POI markers, so it is drawn again for
                    // every category.
                    LatLng centerMarker = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude), false);
                    Marker marker = addMarker(centerMarker, bitmap, locationName);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Centers on the location at zoom 14 with zero bearing and tilt.
                            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), 14, 0, 0));
                            aMap.moveCamera(update);
                        }
                    }, 50);//延时后将镜头移到小区位置
                } else {

                    ToastUtils.showToast(activity, "失败");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }

        });// 设置查询结果的监听
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Returns null and draws nothing when the map or latLng is null. The centered anchor places
     * the bitmap's middle on the point, and the info window is disabled so a tap does not open
     * one.
     */
    private Marker addMarker (LatLng latLng, Bitmap bitmap, String title) {
        Marker marker = null;
        if (aMap != null && latLng != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.position(latLng);
            markerOptions.title(title);
            markerOptions.infoWindowEnable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            marker = aMap.addMarker(markerOptions);
        }
        return marker;
    }

    private void initTabs() {
        for (int i = 0; i < categoryNames.length; i++) {
            // Builds one tab per category name, using the same index into both icon arrays.
            tabEntities.add(new TabEntity(categoryNames[i], selectedIcons[i], defaultIcons[i]));
        }

        mTlTabLayout.setTabData(tabEntities);
        mTlTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a newly selected tab searches again. Reselecting the current tab does
                // nothing.
                categoryIndex = position;
                searchPois();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView receives each lifecycle event forwarded from this activity: resume, pause,
        // save state, create and destroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void releaseResources() {
        // Destroys the map view when the base activity releases its resources.
        mMapView.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is dereferenced here, so it must already be bound when super.onCreate returns.
        mMapView.onCreate(savedInstanceState);
    }

    public static Bitmap createBitmapFromView(View v) {
        // UNSPECIFIED specs let the detached view take its natural size. Laying it out at the
        // origin with that size lets the drawing cache hold the rendered view.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    @OnClick(R.id.iv_navigation)
    public void onViewClicked() {
        try {
            // The string coordinates go through CoordinateUtils.toGeoPoint. The geo: URI carries
            // the result plus the encoded location name as its query.
            GeoPoint latLng = CoordinateUtils.toGeoPoint(Double.valueOf(latitude), Double.valueOf(longitude));
            LogUtils.e("DEBUG","latLng.latitude:"+latLng.getLatitude()+";latLng.longitude:"+latLng.getLongitude());
            Uri mUri = Uri.parse("geo:" + latLng.getLatitude() + "," + latLng.getLongitude() + "?q=" + Uri.encode(locationName));
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            activity.startActivity(mIntent);
        } catch (Exception e){
            NavigationUtils.startAmapWebNavigation(this, SpUtils.getString(this, "my_longitude", "116.027116"), SpUtils.getString(this, "my_latitude", "40.474923"), String.valueOf(longitude), String.valueOf(latitude));
        }

    }
}
