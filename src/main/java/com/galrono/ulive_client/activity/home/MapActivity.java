/*
 * Shows rentals on a map around a center point, with a filterable list of the tapped community's
 * listings in a bottom panel. Startup reads the saved city and coordinates, builds the map, filter
 * popup and list, then fetches filter options from the cache or the server. Enabling the location
 * layer makes the map call activate, which starts a one-shot fix; onLocationChanged settles lonLat
 * and starts loadMapSearch, whose result draws a center marker, a radius circle and one marker per
 * result. Tapping a result marker loads houses (loadHomeList) or booking products
 * (loadBookingProducts) into lists the adapter shares. latitude, longitude, lonLat, pageIndex,
 * refreshList, the filter lists and mapSearchLists are shared by all these callbacks, and each new
 * search clears the map first.
 */
package com.galrono.ulive_client.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.MixedListAdapter;
import com.galrono.ulive_client.api.BookingInfoRequest;
import com.galrono.ulive_client.api.HomeInfoRequest;
import com.galrono.ulive_client.api.HomeSearchInfoRequest;
import com.galrono.ulive_client.api.MapSearchRequest;
import com.galrono.ulive_client.entity.BookingInfoEntity;
import com.galrono.ulive_client.entity.HomeInfoEntity;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;
import com.galrono.ulive_client.entity.MapSearchEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.widget.MorePopWindow;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.next.slidebottompanel.SlideBottomPanel;

import org.json.JSONArray;

/**
 * The map calls activate and deactivate through LocationSource, the location client reports back
 * through AMapLocationListener, and one onClick switch serves the back, search, filter and radius
 * views.
 */
public class MapActivity extends Activity implements View.OnClickListener, AMapLocationListener, LocationSource {

    /**
     * Cache key for the filter-option data: loadSearchInfo reads it first, and only on a miss does
     * loadHomeSearchInfo fetch the data and write it back under the same key.
     */
    private static final String SEARCH_INFO_KEY = "ulive_client_save_search_info";

    private LinearLayout backLayout;
    private LinearLayout searchLayout;
    private TextView searchNameText;
    private TextView filterText;
    private ImageView icon1Km;
    private ImageView icon2Km;
    private ImageView icon3Km;
    private ImageView icon4Km;
    private ImageView icon5Km;

    /**
     * Shown in the search bar when reverse geocoding does not report code 1000, or when a search
     * result comes back with an empty name.
     */
    private String defaultSearchHint = "请输入您想住的区域和小区吧~";
    private MorePopWindow morePopWindow;
    /**
     * Saved city code, compared with the city code of a location fix to decide whether the fix
     * replaces the saved coordinates.
     */
    private String cityCode = "";
    /**
     * longitude and latitude are kept as strings and passed to Double.parseDouble in several
     * places, so they must be empty or numeric; showSearchCenter is the only reader that checks
     * for empty first.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * 1-based page number for loadHomeList; every new search or marker tap resets it to 1, and the
     * scroll listener raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last house-list response; once pageIndex passes it, the scroll listener
     * stops loading.
     */
    private int totalPages = 1;

    /**
     * totalItemCount and scrollEnd are written by onScroll and compared in onScrollStateChanged;
     * they are equal when the last row, footer included, is on screen.
     */
    int totalItemCount;            //总的item
    int scrollEnd;                 //最后一个可见的Item index
    /**
     * true makes the next house or product load replace both lists; false makes a house load
     * append to houseList.
     */
    private Boolean refreshList = true;
    // 筛选条件
    private int startRent = 0;      // 开始租金
    /**
     * Both rent bounds stay 0 until a filter-popup callback copies values from its map.
     */
    private int endRent = 0;        // 结束租金
    /**
     * These filter lists stay null until a popup callback sets them; a null list is sent as the
     * one-element array [0].
     */
    private List<Integer> houseFeatureIds;          // 房屋特色
    private List<Integer> houseDirectionIds;        // 房屋朝向
    private List<Integer> decorationIds;            // 装修情况
    private List<Integer> rentStyleIds;             // 租赁方式
    private List<Integer> shareHouseIds;            // 是否合住

    /**
     * Set only in onActivityResult for a search result. While true, the camera listeners leave the
     * coordinates alone and the reverse-geocode callback shows searchName. That callback clears it
     * again, so the flag lasts for exactly one geocode.
     */
    private boolean fromSearchResult = false;

    private SlideBottomPanel bottomPanel;
    /**
     * true until the first showSearchCenter call; until then onCameraChangeFinish ignores camera
     * moves, so the initial camera setup cannot overwrite the coordinates.
     */
    private boolean locating = true;
    /**
     * Search radius in metres, sent with the map search and used as the circle radius; each radius
     * button sets it together with a zoom level (1000 to 14.6 and so on, down to 5000 to 12.2).
     */
    private int searchRadius = 3000;
    /**
     * Zoom used by showSearchCenter; the camera listeners compare each camera position with it to
     * tell a zoom from a pan.
     */
    private float zoomLevel = 13;

    private AMap aMap;
    private MapView mapView = null;
    // 普通的自定义标注
    private Marker plainMarker = null;
    // 屏幕中心的标注
    private Marker screenMarker = null;
    /**
     * Center sent to the map search as "longitude,latitude", e.g. "120.5,30.25"; longitude comes
     * first here, the reverse of LatLng's order.
     */
    private String lonLat = "";
    private GeocodeSearch geocodeSearch;

    /**
     * Id of the tapped community, read by both list loaders and by the "more" link;
     * loadBookingProducts replaces it with the id from its response.
     */
    private int communityId;
    /**
     * Set only from a booking response. The marker-click handler declares a local variable with
     * this same name, so a marker tap does not change this field.
     */
    private String communityName;

    private ListView listView;
    private MixedListAdapter adapter;
    /**
     * Loading row attached under the list; it is made visible only while a next page is pending.
     */
    private View footerView;
    private InputMethodManager inputMethodManager;

    /**
     * Results of the latest map search. Each result marker's title is its index in this list, so
     * the list must not be replaced while those markers are still on the map.
     */
    private List<MapSearchEntity.ListsBean> mapSearchLists;
    private TextView houseNumText;
    private TextView houseMoreText;

    /**
     * Type of the tapped community: 1 shows houses from houseList, and any other value shows
     * products from productList, both in the marker handler and in item clicks.
     */
    private int selectedTypeId;

    public LoadStateLayout loadStateLayout;
    protected LoadingDialog loadingDialog;

    /**
     * houseList and productList are the same objects held by the adapter; they are only cleared
     * and refilled in place, each time followed by notifyDataSetChanged.
     */
    private List<HomeInfoEntity.HouseListsBean> houseList = new ArrayList<>();
    private List<BookingInfoEntity.ProductListBean> productList = new ArrayList<>();

    /**
     * Listener handed over by the map in activate and cleared in deactivate; fixes are forwarded
     * to it so the map can draw the location dot.
     */
    LocationSource.OnLocationChangedListener locationListener;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;

    private BookingInfoEntity bookingInfo;
    private HomeSearchInfoEntity searchInfo;

    private int cityId;
    private int typeId;
    private String searchName;

    /**
     * Request code for the search screen; onActivityResult only starts a new search when this code
     * comes back with result code 101.
     */
    public static final int SEARCH_REQUEST_CODE = 100;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView.onCreate must run before initViews, because initViews calls mapView.getMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Missing preferences give an empty city code and coordinates and a city id of 0.
        cityCode = SpUtils.getString(MapActivity.this, "city_code", "");
        cityId = SpUtils.getInt(MapActivity.this, "city_id", 0);
        longitude = SpUtils.getString(MapActivity.this, "longitude", "");
        latitude = SpUtils.getString(MapActivity.this, "latitude", "");
        Log.e("---city_id--lon--lat", cityId + "--" + longitude + "--" + latitude);

        Intent intent = getIntent();
        if (intent != null) {
            // With no "type_id" extra typeId stays 0, which loadMapSearch sends as 0 and
            // loadHomeList sends unchanged.
            typeId = intent.getIntExtra("type_id", 0);
        }

        bottomPanel = (SlideBottomPanel) findViewById(R.id.sbv);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        // Runs before loadSearchInfo, because initFilterLayouts fills the morePopWindow created
        // here.
        initViews();
        initListeners();
        loadSearchInfo();
    }

    /**
     * Binds the views, builds the filter popup and the map with its listeners, and prepares the
     * list and its footer; the map listeners added here drive the whole search flow.
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchNameText = (TextView) findViewById(R.id.tv_search_name);
        filterText = (TextView) findViewById(R.id.tv_filter);
        backLayout.setOnClickListener(this);
        filterText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        icon1Km = (ImageView) findViewById(R.id.iv_1_km);
        icon2Km = (ImageView) findViewById(R.id.iv_2_km);
        icon3Km = (ImageView) findViewById(R.id.iv_3_km);
        icon4Km = (ImageView) findViewById(R.id.iv_4_km);
        icon5Km = (ImageView) findViewById(R.id.iv_5_km);

        icon1Km.setOnClickListener(this);
        icon2Km.setOnClickListener(this);
        icon3Km.setOnClickListener(this);
        icon4Km.setOnClickListener(this);
        icon5Km.setOnClickListener(this);

        morePopWindow = new MorePopWindow(this);
        // Shows the rent-style and house-type sections of the popup; their options are filled
        // later in initFilterLayouts.
        morePopWindow.showRentStyleLayout();
        morePopWindow.showHouseTypeLayout();
        // The reset and confirm callbacks apply the popup's filter map the same way; only the
        // confirm callback also dismisses the popup.
        morePopWindow.callbackResetMore(new MorePopWindow.OnResetMoreClickListener() {
            @Override
            public void onResetMoreClick(Map<String, Object> filterMap) {
                // The map must hold Integer values under "start_rent" and "end_rent"; a missing
                // entry fails when the (int) cast unboxes it.
                startRent = (int) filterMap.get("start_rent");
                endRent = (int) filterMap.get("end_rent");
                houseFeatureIds = (List<Integer>) filterMap.get("houseFeature_id");
                houseDirectionIds = (List<Integer>) filterMap.get("houseDirection_id");
                decorationIds = (List<Integer>) filterMap.get("decorationSituation_id");
                rentStyleIds = (List<Integer>) filterMap.get("rentStyle_id");
                shareHouseIds = (List<Integer>) filterMap.get("shareAHouse_id");

                // Resets paging before searching, so the next tap on a marker loads a fresh first
                // page.
                pageIndex = 1;
                refreshList = true;
                // clear removes every marker and the circle, including the center marker; the
                // search result draws them again through showSearchCenter.
                aMap.clear();
                loadMapSearch();
            }
        });
        morePopWindow.callbackSureMore(new MorePopWindow.OnSureMoreClickListener() {
            @Override
            public void onSureMoreClick(Map<String, Object> filterMap) {
                startRent = (int) filterMap.get("start_rent");
                endRent = (int) filterMap.get("end_rent");
                houseFeatureIds = (List<Integer>) filterMap.get("houseFeature_id");
                houseDirectionIds = (List<Integer>) filterMap.get("houseDirection_id");
                decorationIds = (List<Integer>) filterMap.get("decorationSituation_id");
                rentStyleIds = (List<Integer>) filterMap.get("rentStyle_id");
                shareHouseIds = (List<Integer>) filterMap.get("shareAHouse_id");

                pageIndex = 1;
                refreshList = true;
                aMap.clear();
                loadMapSearch();
                morePopWindow.dismiss();
            }
        });

        if (aMap == null) {
            // On first setup the camera zooms to the default zoomLevel of 13 before any location
            // is known.
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setMyLocationButtonEnabled(true);

            // 设置定位监听
            aMap.setLocationSource(this);
            // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationEnabled(true);
            // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }

        // Results of reverseGeocode arrive here asynchronously and set the search bar text.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rcode) {
                // Only code 1000 is treated as a usable address; any other code shows the default
                // hint.
                if (rcode == 1000) {
                    RegeocodeAddress addressInfo = result.getRegeocodeAddress();
                    String districtName = addressInfo.getDistrict();        // 区
                    String streetName = addressInfo.getStreetNumber().getStreet();  // 街道
                    String houseNum = addressInfo.getStreetNumber().getNumber();  // 门牌号

                    // An address is shown as district, street and house number joined together,
                    // unless a search result is being shown, in which case the returned searchName
                    // is kept.
                    if (!fromSearchResult) {
                        searchNameText.setText(districtName + streetName + houseNum);
                    } else {
                        searchNameText.setText("" + searchName);
                    }
                } else {
                    searchNameText.setText(defaultSearchHint);
                }
                // Cleared after this geocode, so later camera moves update the coordinates again.
                fromSearchResult = false;
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rcode) {
            }
        });

        // Handles taps on result markers and on the center marker. It tells them apart by the
        // title number set when each marker was added.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker added in this class has a numeric title: result markers use their
                // list index ("0", "1", ...) and the center marker uses "999999". For example,
                // title "2" reads mapSearchLists.get(2).
                int findMarkerTag = Integer.valueOf(marker.getTitle().trim());

                // A tap on the center marker clears the search name and runs the search again at
                // the coordinates the camera listeners last stored.
                if (findMarkerTag == 999999) {
                    aMap.clear();
                    searchName = "";
                    refreshList = true;
                    pageIndex = 1;
                    loadMapSearch();
                } else {
                    // Dims the tapped result marker; the change stays until the next aMap.clear.
                    marker.setAlpha(0.6f);
                    communityId = mapSearchLists.get(findMarkerTag).getId();
                    selectedTypeId = mapSearchLists.get(findMarkerTag).getType_id();
                    String siteName = mapSearchLists.get(findMarkerTag).getSite_name();  // 位置
                    String communityName = mapSearchLists.get(findMarkerTag).getName();  // 小区名
                    String districtName = mapSearchLists.get(findMarkerTag).getCounty_name();  // 区域名
                    int houseNum = mapSearchLists.get(findMarkerTag).getHouse_num();    // 房源数量

                    // Type 1 shows the district and community with a room count; other types show
                    // the site and community with a layout count.
                    if (selectedTypeId == 1) {
                        houseNumText.setText(districtName + "-" + communityName + " (" + houseNum + "间)");
                    } else {
                        houseNumText.setText(siteName + " - " + communityName + " (" + houseNum + "个户型)");
                    }

                    pageIndex = 1;
                    refreshList = true;
                    // Type 2 also shows the "more" link, which opens BookingInfoActivity with
                    // communityId and the communityName field.
                    if (selectedTypeId == 2) {
                        houseMoreText.setVisibility(View.VISIBLE);
                        loadBookingProducts();
                    } else {
                        houseMoreText.setVisibility(View.GONE);
                        loadHomeList();
                    }

                    // bottomPanel.displayPanel() runs 500 ms later on a Handler of the current thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomPanel.displayPanel();
                        }
                    }, 500);
                }
                // Returning true consumes the tap, so the map takes no default action for the
                // marker.
                return true;
            }
        });


        // The center marker is pinned to a screen pixel. During a zoom it is moved back over the
        // stored coordinates; during a pan its position under the screen point becomes the new
        // coordinates.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (!fromSearchResult) {
                    // A zoom is detected by the camera zoom differing from zoomLevel; zoomLevel
                    // itself is updated only in onCameraChangeFinish.
                    if (zoomLevel != cameraPosition.zoom) {
                        if (screenMarker != null) {
                            // Needs numeric latitude and longitude strings; the screenMarker check
                            // means showSearchCenter has already run with valid values.
                            LatLng cameraLatLon = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                            Point screenPosition = aMap.getProjection().toScreenLocation(cameraLatLon);
                            screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
                        }
                    } else if (screenMarker != null) {
                        LatLng latLng = screenMarker.getPosition();
                        lonLat = latLng.longitude + "," + latLng.latitude;
                        longitude = "" + latLng.longitude;
                        latitude = "" + latLng.latitude;
                    }
                }
                Log.e("-----000-", "" + cameraPosition.target);
                Log.e("-----111-", "" + latitude + "==" + longitude);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (!fromSearchResult && !locating) {
                    if (zoomLevel != cameraPosition.zoom) {
                        zoomLevel = cameraPosition.zoom;
                    } else {
                        LatLng findMapCenter = cameraPosition.target;  // 获得中心点坐标
                        lonLat = findMapCenter.longitude + "," + findMapCenter.latitude;
                        longitude = "" + findMapCenter.longitude;
                        latitude = "" + findMapCenter.latitude;
                    }
                }
                Log.e("---Camera-lon_lat--", "" + lonLat);
            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });

        houseNumText = (TextView) findViewById(R.id.tv_name_housenum);
        houseMoreText = (TextView) findViewById(R.id.tv_house_more);
        loadStateLayout = (LoadStateLayout) findViewById(R.id.lf_load_fail);
        listView = (ListView) findViewById(R.id.lv_fee);
        // List type 1 is the starting mode; the loaders switch it with setListType before each
        // refresh.
        adapter = new MixedListAdapter(this, 1, houseList, productList);

        // 加载更多
        footerView = LayoutInflater.from(this).inflate(R.layout.foot_loadding, null);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        houseMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent houseInfoIntent = new Intent(MapActivity.this, BookingInfoActivity.class);
                houseInfoIntent.putExtra("community_id", communityId);
                houseInfoIntent.putExtra("name", communityName);
                startActivity(houseInfoIntent);
            }
        });
    }


    /**
     * 逆向地理编码来到中心点所在地址
     */
    private void reverseGeocode(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Adds paging on scroll and opens a detail screen when a row is tapped.
     */
    private void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //数据已经显示到最后一项
                if (scrollState == SCROLL_STATE_IDLE && totalItemCount == scrollEnd) {
                    // This is reached when the list settles with the last visible position equal
                    // to the item count, footer included. Setting refreshList to false makes the
                    // next load append rather than replace.
                    refreshList = false;
                    // pageIndex advances each time the list settles there, whether or not a page
                    // is fetched.
                    pageIndex++;
                    // Example: with totalPages 3, the third time the list settles at its end
                    // pageIndex becomes 4, the footer is hidden and nothing is fetched. Otherwise
                    // the next page always goes through loadHomeList after 500 ms.
                    if (houseList.size() == 0 || pageIndex > totalPages) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadHomeList();
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 5 and 6 rows visible give scrollEnd 11, which equals
                // totalItemCount 11 for ten rows plus the footer.
                scrollEnd = firstVisibleItem + visibleItemCount;
                // 获得总数
                MapActivity.this.totalItemCount = totalItemCount;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int community_id;   //小区ID
                int item_type_id;
                int home_house_id;
                int booking_product_id;

                // The footer is a list row too, so its taps are dropped before any list lookup by
                // position.
                if (view == footerView) {
                    return;
                }

                // Type 1 reads ids from the house row. Otherwise the product id comes from
                // productList, and item_type_id 0 sends the tap to the product screen.
                if (selectedTypeId == 1) {
                    community_id = houseList.get(position).getCommunity_id();
                    item_type_id = houseList.get(position).getType_id();
                    home_house_id = houseList.get(position).getHouse_id();
                    booking_product_id = houseList.get(position).getProduct_id();
                } else {
                    community_id = communityId;
                    booking_product_id = productList.get(position).getId();
                    item_type_id = 0;
                    home_house_id = 0;
                }

                // Only rows whose own type id is 1 open HouseDetailActivity; every other row opens
                // BookingProductActivity with the community id.
                if (item_type_id == 1) {
                    Intent intent = new Intent(MapActivity.this, HouseDetailActivity.class);
                    intent.putExtra("type_id", 1);
                    intent.putExtra("house_id", home_house_id);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MapActivity.this, BookingProductActivity.class);
                    intent.putExtra("type_id", 2);
                    intent.putExtra("product_id", booking_product_id);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    intent.putExtra("community_id", community_id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 过滤搜索
     */
    private void loadSearchInfo() {
        Object object = CommonUtil2.getObjectFromSd(SEARCH_INFO_KEY);
        if (object != null) {
            searchInfo = (HomeSearchInfoEntity) object;
            initFilterLayouts();
        } else {
            loadHomeSearchInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each host lifecycle call forwarded to it; onPause, onSaveInstanceState and
        // onDestroy below do the same.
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
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client exists only between activate and deactivate, so it may already be
        // null here.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);
                // 定位成功回调信息，设置相关消息
                String cityAdcode = amapLocation.getCityCode();
                // Example: saved code equal to the fix's code uses the fix; a different code with
                // saved coordinates keeps the saved ones.
                if (cityAdcode.equals(cityCode)) {
                    // 回调到当前城市
                    lonLat = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                    longitude = "" + amapLocation.getLongitude();
                    latitude = "" + amapLocation.getLatitude();
                } else if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    // 记录上次定位的经纬度
                    lonLat = longitude + "," + latitude;
                } else {
                    lonLat = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                    longitude = "" + amapLocation.getLongitude();
                    latitude = "" + amapLocation.getLatitude();
                }
            } else {
                // On an error the fix's error code and text are logged and saved coordinates, if
                // any, become lonLat.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    // 记录上次定位的经纬度
                    lonLat = longitude + "," + latitude;
                }
            }
        }
        loadMapSearch();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setOnceLocation(true);  //只是定位一次
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //设置为高精度定位模式
            locationOption.setInterval(9*1000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();   //启动定位
        }
    }

    @Override
    public void deactivate() {
        // Clearing the client makes the next activate build and start a new one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Moves the camera to the stored center at zoomLevel, asks for its address, adds the center
     * marker, and draws the search circle; both search outcomes end here.
     */
    private void showSearchCenter() {
        // Without coordinates nothing is shown; otherwise latitude and longitude must hold
        // numbers here, or parseDouble throws.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        LatLng center = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // 移动到屏幕中心点
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoomLevel));
        reverseGeocode(center);

        // The center marker is added 100 ms after the camera move is issued, since addScreenMarker
        // converts its position to screen pixels through the map's projection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View screenWindow = LayoutInflater.from(MapActivity.this).inflate(R.layout.map_find_house_window, null);
                Bitmap bitmap = viewToBitmap(screenWindow);
                addScreenMarker(center, bitmap, "999999");
            }
        }, 100);

        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(center);
        // Example: after the 2 km button the circle has a 2000 m radius around the center.
        circleOptions.radius(searchRadius);
        // Alpha 80 of 255 keeps the fill and outline see-through, so the markers inside remain
        // visible.
        circleOptions.fillColor(Color.argb(80, 22, 176, 255));
        circleOptions.strokeColor(Color.argb(80, 22, 176, 255));
        circleOptions.strokeWidth(1);
        aMap.addCircle(circleOptions);
        // From here on, onCameraChangeFinish may store new centers and zoom levels.
        locating = false;
    }
    /**
     * 屏幕中心Marker跳动
     */
    public void animateScreenMarker() {
        if (screenMarker != null) {
            LatLng cameraLatLon = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            Point screenPostion = aMap.getProjection().toScreenLocation(cameraLatLon);
            screenPostion.y -= MapActivity.dpToPx(this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(screenPostion);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve returns 0 at input 0, 0.5 at input 0.5 and 0 at input 1, so
                        // the marker rises halfway toward the target and ends where it started.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * Rounds to the nearest pixel: at density 3, 125 dp gives 375.5, which becomes 375.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Measures the unattached view at its natural size, lays it out at that size and returns its
     * drawing cache as the marker image.
     */
    public static Bitmap viewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 添加普通的自定义Marker
     *
     * @param target Marker标注位置
     * @param bitmap Marker的图片
     */
    private Marker addPlainMarker(LatLng target, Bitmap bitmap, String markTag) {
        if (this.aMap == null || target == null) {
            return null;
        }
        this.plainMarker = this.aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1)
                .position(target)
                .title(markTag)                       // 设置标题栏内容
                .infoWindowEnable(false)        // 是否可见标题内容
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        return this.plainMarker;
    }

    /**
     * 添加在屏幕中心的Marker
     *
     * @param latLng Marker标注位置
     * @param bitmap Marker的图片
     */
    private Marker addScreenMarker(LatLng latLng, Bitmap bitmap, String markTag) {
        if (this.aMap == null || latLng == null)
            return null;

        Point screenPostion = this.aMap.getProjection().toScreenLocation(latLng);
        this.screenMarker = this.aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1)
                .position(latLng)
                .title(markTag)                       // 设置标题栏内容
                .draggable(true)                    // 可拖拽
                .infoWindowEnable(false)            // 是否可见标题窗口
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        screenMarker.setPositionByPixels(screenPostion.x, screenPostion.y);
        return this.screenMarker;
    }

    @Override
    public void onBackPressed() {
        // When bottomPanel.isPanelShowing() is true, back goes to bottomPanel.hide() instead of closing the
        // activity.
        if (bottomPanel.isPanelShowing()) {
            bottomPanel.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 地图搜索
     */
    private void loadMapSearch() {
        MapSearchRequest request = new MapSearchRequest();
        int mapTypeId = 0;
        // Only typeId 2 is passed on; any other value is sent as 0, e.g. typeId 1 sends 0.
        if (typeId == 2) {
            mapTypeId = typeId;
        }
        int mapCityId = cityId;
        String mapLonLat = (lonLat != null ? lonLat : "");
        String mapSearchName = (searchName != null ? searchName : "");
        int mapStartRent = startRent;
        int mapEndRent = endRent;
        // Each filter list is copied into a JSON array; a null list becomes [0]. Example:
        // houseFeatureIds [3, 5] is sent as [3,5].
        JSONArray mapHouseFeatureIds = new JSONArray();
        if (houseFeatureIds != null) {
            for (int i = 0; i < houseFeatureIds.size(); i++) {
                mapHouseFeatureIds.put(houseFeatureIds.get(i));
            }
        } else {
            mapHouseFeatureIds.put(0);
        }
        JSONArray mapHouseDirectionIds = new JSONArray();
        if (houseDirectionIds != null) {
            for (int i = 0; i < houseDirectionIds.size(); i++) {
                mapHouseDirectionIds.put(houseDirectionIds.get(i));
            }
        } else {
            mapHouseDirectionIds.put(0);
        }
        JSONArray mapShareHouseIds = new JSONArray();
        if (shareHouseIds != null) {
            for (int i = 0; i < shareHouseIds.size(); i++) {
                mapShareHouseIds.put(shareHouseIds.get(i));
            }
        } else {
            mapShareHouseIds.put(0);
        }

        JSONArray mapDecorateIds = new JSONArray();
        if (decorationIds != null) {
            for (int i = 0; i < decorationIds.size(); i++) {
                mapDecorateIds.put(decorationIds.get(i));
            }
        } else {
            mapDecorateIds.put(0);
        }

        //筛选出租方式，只选了一种时才传入
        int rentStyleType = 0;
        if (rentStyleIds != null) {
            // Example: [1] sends 1, while [1, 2] or an empty list sends 0.
            if (rentStyleIds.size() == 1) {
                rentStyleType = rentStyleIds.get(0);
            }
        }

        request.mapSearch(mapTypeId, mapCityId, mapLonLat, mapSearchName, mapStartRent, mapEndRent,
                mapHouseFeatureIds, mapHouseDirectionIds, mapShareHouseIds, 0, 0, mapDecorateIds, searchRadius, rentStyleType, new HttpListener() {
                    @Override
                    public void onStart() {
                        // The dialog is shown when the request starts and dismissed on both
                        // outcomes.
                        if (loadingDialog == null) loadingDialog = new LoadingDialog(MapActivity.this);
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        RequestWrapEntity entity = (RequestWrapEntity) obj;
                        onSuccess(entity);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        ErrorObject errorObject = (ErrorObject) obj;
                        onFailure(errorObject);
                    }

                    // These overloads receive the casts made by the overriding methods above,
                    // keeping each outcome's handling in one place.
                    public void onSuccess(RequestWrapEntity entity) {
                        loadingDialog.dismiss();
                        String data = entity.getData();
                        int errCode = entity.getErr_no();
                        if (errCode == 0) {
                            renderMapSearch(data);
                        } else {
                            showSearchCenter();
                        }
                    }

                    public void onFailure(ErrorObject errorObject) {
                        loadingDialog.dismiss();
                        showSearchCenter();
                    }
                });
    }

    /**
     * Parses the result and always shows the center first, then adds one marker per result titled
     * with its index, so marker taps can find their entry in mapSearchLists.
     */
    private void renderMapSearch(String data) {
        // 获取地图搜索结果
        MapSearchEntity mapSearchEntity = JSON.parseObject(data, MapSearchEntity.class);
        mapSearchEntity.getHouse_count_total();
        mapSearchLists = mapSearchEntity.getLists();  // 搜索结果

        // 显示中心点后逐个添加位置点Marker
        if (mapSearchLists != null && mapSearchLists.size() > 0) {
            showSearchCenter();
            for (int i = 0; i < mapSearchLists.size(); i++) {
                String lat = mapSearchLists.get(i).getLatitude();
                String lon = mapSearchLists.get(i).getLongitude();

                // Each result must carry numeric latitude and longitude strings, or parseDouble
                // throws.
                LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon), false);
                View marker = LayoutInflater.from(MapActivity.this).inflate(R.layout.map_info_window, null);
                ImageView arrowImage = (ImageView) marker.findViewById(R.id.iv_map_arrow);
                TextView contentTV = (TextView) marker.findViewById(R.id.title);

                MapSearchEntity.ListsBean map_info = mapSearchLists.get(i);
                // Type 1 results show name and minimum rent in red; all others show site and name
                // in blue.
                if (mapSearchLists.get(i).getType_id() == 1) {
                    contentTV.setText(map_info.getName() + " " + map_info.getMin_rent() + "起");
                    contentTV.setBackgroundResource(R.drawable.shape_bg_red);
                    arrowImage.setImageResource(R.mipmap.map_icon_arrow_red);
                } else {
                    contentTV.setText(map_info.getSite_name() + "." + map_info.getName());
                    contentTV.setBackgroundResource(R.drawable.shape_bg_blue);
                    arrowImage.setImageResource(R.mipmap.map_icon_arrow_blue);
                }

                Bitmap bitmap = viewToBitmap(marker);
                addPlainMarker(point, bitmap, i + "");
            }
        } else {
            showSearchCenter();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search:
                Intent searchIntent = new Intent(this, MapSearchActivity.class);
                // The search screen's reply arrives in onActivityResult under SEARCH_REQUEST_CODE.
                startActivityForResult(searchIntent, SEARCH_REQUEST_CODE);
                break;
            case R.id.tv_filter:
                morePopWindow.showPopupWindow(filterText, 0, 0);
                break;
            case R.id.iv_1_km:  // 1公里
                icon1Km.setImageResource(R.mipmap.map_icon_check);
                icon2Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon3Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon4Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon5Km.setImageResource(R.mipmap.map_icon_uncheck);
                searchRadius = 1000;
                zoomLevel = 14.6f;
                aMap.clear();
                refreshList = true;
                pageIndex = 1;
                loadMapSearch();
                break;
            case R.id.iv_2_km:  // 2公里
                icon1Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon2Km.setImageResource(R.mipmap.map_icon_check);
                icon3Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon4Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon5Km.setImageResource(R.mipmap.map_icon_uncheck);
                searchRadius = 2000;
                zoomLevel = 13.6f;
                aMap.clear();
                refreshList = true;
                pageIndex = 1;
                loadMapSearch();
                break;
            case R.id.iv_3_km:  // 3公里
                icon1Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon2Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon3Km.setImageResource(R.mipmap.map_icon_check);
                icon4Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon5Km.setImageResource(R.mipmap.map_icon_uncheck);
                searchRadius = 3000;
                zoomLevel = 13;
                aMap.clear();
                refreshList = true;
                pageIndex = 1;
                loadMapSearch();
                break;
            case R.id.iv_4_km:  // 4公里
                icon1Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon2Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon3Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon4Km.setImageResource(R.mipmap.map_icon_check);
                icon5Km.setImageResource(R.mipmap.map_icon_uncheck);
                searchRadius = 4000;
                zoomLevel = 12.6f;
                aMap.clear();
                refreshList = true;
                pageIndex = 1;
                loadMapSearch();
                break;
            case R.id.iv_5_km:  // 5公里
                icon1Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon2Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon3Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon4Km.setImageResource(R.mipmap.map_icon_uncheck);
                icon5Km.setImageResource(R.mipmap.map_icon_check);
                searchRadius = 5000;
                zoomLevel = 12.2f;
                aMap.clear();
                refreshList = true;
                pageIndex = 1;
                loadMapSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 接收搜索页面返回数据
            searchName = data.getStringExtra("search_name");
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lon");
            // Missing "lat" or "lon" extras leave the fields null; showSearchCenter then returns
            // early because TextUtils.isEmpty treats null as empty.
            lonLat = longitude + "," + latitude;

            if (!TextUtils.isEmpty(searchName)) {
                searchNameText.setText("" + searchName);
            } else {
                searchNameText.setText(defaultSearchHint);
            }
            if (requestCode == SEARCH_REQUEST_CODE && resultCode == 101) {
                // Keeps the camera listeners from overwriting the returned coordinates and makes
                // the next geocode show searchName.
                fromSearchResult = true;
                pageIndex = 1;
                refreshList = true;
                aMap.clear();
                loadMapSearch();
            }
        }
    }

    /**
     * Requests one page of houses for communityId using the current rent, direction, feature and
     * decoration filters; label and schedule filters are always [0], and the order is "time".
     */
    private void loadHomeList() {
        HomeInfoRequest request = new HomeInfoRequest();
        int requestStartRent = startRent;
        int requestEndRent = endRent;
        JSONArray requestHouseOrientation = new JSONArray();
        if (houseDirectionIds != null) {
            for (int i = 0; i < houseDirectionIds.size(); i++) {
                requestHouseOrientation.put(houseDirectionIds.get(i));
            }
        } else {
            requestHouseOrientation.put(0);
        }
        JSONArray houseLabelIds = new JSONArray();
        houseLabelIds.put(0);

        JSONArray houseFeatureIdsArray = new JSONArray();
        if (houseFeatureIds != null) {
            for (int i = 0; i < houseFeatureIds.size(); i++) {
                houseFeatureIdsArray.put(houseFeatureIds.get(i));
            }
        } else {
            houseFeatureIdsArray.put(0);
        }
        int requestCityId = cityId;
        int requestHomeType = typeId;
        JSONArray requestScheduleType = new JSONArray();
        requestScheduleType.put(0);

        JSONArray requestDecorationSituation = new JSONArray();
        if (decorationIds != null) {
            for (int i = 0; i < decorationIds.size(); i++) {
                requestDecorationSituation.put(decorationIds.get(i));
            }
        } else {
            requestDecorationSituation.put(0);
        }

        int requestCommunityId = communityId;   //小区ID
        String requestOrder = "time";

        request.homeInfo(pageIndex, 0, "", "", 0, requestStartRent,
                requestEndRent, requestHouseOrientation, houseLabelIds, houseFeatureIdsArray, 0,
                requestCityId, requestHomeType, "order", requestScheduleType, requestDecorationSituation, requestCommunityId, requestOrder, new HttpListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        RequestWrapEntity entity = (RequestWrapEntity) obj;
                        onSuccess(entity);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        ErrorObject errorObject = (ErrorObject) obj;
                        onFailure(errorObject);
                    }

                    public void onSuccess(RequestWrapEntity entity) {
                        // The footer is hidden first, so it never stays visible after either
                        // outcome.
                        footerView.setVisibility(View.GONE);
                        String data = entity.getData();
                        int errCode = entity.getErr_no();
                        if (errCode == 0) {
                            HomeInfoEntity homeInfoEntity = JSON.parseObject(data, HomeInfoEntity.class);
                            List<HomeInfoEntity.HouseListsBean> scheduleLists = homeInfoEntity.getHouse_lists();
                            // Page count is refreshed on every success and read by the scroll
                            // listener.
                            totalPages = homeInfoEntity.getPage_num();
                            // A refresh empties both lists so only houses remain; otherwise rows
                            // are appended, e.g. page 2's ten rows after page 1's ten give twenty.
                            if (refreshList) {
                                productList.clear();
                            }
                            if (refreshList) {
                                houseList.clear();
                            }
                            houseList.addAll(scheduleLists);
                            // An empty list, after any append, shows the failure layout with a
                            // no-data message instead of an empty list.
                            if (houseList.size() == 0) {
                                loadStateLayout.loadingFail(-1, "无数据!");
                            } else {
                                loadStateLayout.loadingSucess();
                            }
                            // Sets the list type before notifying, so the adapter draws from
                            // houseList.
                            adapter.setListType(1);
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a server error code the message is shown and houseList is
                            // emptied; productList is left as it is.
                            loadStateLayout.loadingFail(-1, entity.getErr_msg());
                            houseList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    public void onFailure(ErrorObject errorObject) {
                        footerView.setVisibility(View.GONE);
                        loadStateLayout.loadingFail(-1, errorObject.getError());
                        houseList.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Loads every product of communityId in one request, without paging; the response's community
     * id and name then replace communityId and communityName.
     */
    private void loadBookingProducts() {
        BookingInfoRequest bookingInfoRequest = new BookingInfoRequest();
        bookingInfoRequest.bookingInfo(communityId, new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object obj) {
                RequestWrapEntity entity = (RequestWrapEntity) obj;
                onSuccess(entity);
            }

            @Override
            public void onFailure(Object obj) {
                ErrorObject errorObject = (ErrorObject) obj;
                onFailure(errorObject);
            }

            public void onSuccess(RequestWrapEntity entity) {
                String data = entity.getData();
                int errCode = entity.getErr_no();
                entity.getErr_msg();

                if (errCode == 0) {
                    bookingInfo = JSON.parseObject(data, BookingInfoEntity.class);
                    communityId = bookingInfo.getCommunity_info().getId();
                    communityName = bookingInfo.getCommunity_info().getName();
                    bookingInfo.getCommunity_info().getSite_name();
                    bookingInfo.getCommunity_info().getName();
                    List<BookingInfoEntity.ProductListBean> scheduleLists = bookingInfo.getProduct_list();
                    // A refresh empties both lists; otherwise products are appended to
                    // productList.
                    if (refreshList) {
                        houseList.clear();
                    }
                    if (refreshList) {
                        productList.clear();
                    }
                    productList.addAll(scheduleLists);
                    if (productList.size() == 0) {
                        loadStateLayout.loadingFail(-1, "无数据!");
                    } else {
                        loadStateLayout.loadingSucess();
                    }
                    // Switches the adapter to products before notifying.
                    adapter.setListType(2);
                    adapter.notifyDataSetChanged();
                } else {
                    loadStateLayout.loadingFail(-1, entity.getErr_msg());
                    productList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            public void onFailure(ErrorObject errorObject) {
                loadStateLayout.loadingFail(-1, errorObject.getError());
                productList.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the filter options for cityId, fills the popup and caches them; on failure nothing
     * is cached, so the next startup fetches again.
     */
    private void loadHomeSearchInfo() {
        HomeSearchInfoRequest infoRequest = new HomeSearchInfoRequest();
        infoRequest.homeSearchInfo(cityId, new HttpListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object obj) {
                RequestWrapEntity entity = (RequestWrapEntity) obj;
                onSuccess(entity);
            }

            @Override
            public void onFailure(Object obj) {
                ErrorObject errorObject = (ErrorObject) obj;
                onFailure(errorObject);
            }

            public void onSuccess(RequestWrapEntity entity) {
                String data = entity.getData();
                int errCode = entity.getErr_no();
                if (errCode == 0) {
                    searchInfo = JSON.parseObject(data, HomeSearchInfoEntity.class);
                    initFilterLayouts();
                    CommonUtil2.saveObjectToSd(SEARCH_INFO_KEY, searchInfo);
                }
            }

            public void onFailure(ErrorObject errorObject) {
            }
        });
    }

    /**
     * 过滤搜索
     */
    private void initFilterLayouts() {
        List<HomeSearchInfoEntity.HouseFeatureBean> houseFeatureList = searchInfo.getHouse_feature();
        List<HomeSearchInfoEntity.HouseDirectionBean> houseDirectionList = searchInfo.getHouse_direction();
        List<HomeSearchInfoEntity.DecorateTypeBean> decorateTypeList = searchInfo.getDecorate_type();
        List<HomeSearchInfoEntity.HouseTypeBean> houseTypeList = searchInfo.getHouse_type();

        if (houseFeatureList != null && houseFeatureList.size() > 0) {
            morePopWindow.initHouseFeatureLayout(houseFeatureList);
        }

        if (houseDirectionList != null && houseDirectionList.size() > 0) {
            morePopWindow.initHouseDirectionLayout(houseDirectionList);
        }

        if (decorateTypeList != null && decorateTypeList.size() > 0) {
            morePopWindow.initDecorateTypeLayout(decorateTypeList);
        }
        if (houseTypeList != null && houseTypeList.size() > 0) {
            morePopWindow.initHouseTypeLayout(houseTypeList);
        }
        morePopWindow.initRentStyleLayout();
    }
}
