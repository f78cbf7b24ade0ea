/*
 * Shows one rental house's details and lets the user favorite, share, call, book or cancel a
 * booking for it. The house ids are read from the launching intent, a detail request is sent, and
 * fillHouseDetail copies the returned JSON into the banner, text views, tag lists, company block
 * and a map marker. A scroll listener passes each offset through an AsyncTask to updateTitleBar,
 * which fades the title bar from transparent to white. Favorite and cancel-booking requests reload
 * the detail afterwards, so favoriteStatus and subscribeStatus are always taken from the server's
 * reply. A favorite tapped while logged out is kept in collectAction and retried when the
 * login-change event arrives, while the map view follows the activity's lifecycle and a one-shot
 * location client fills the device coordinates.
 */
package com.galrono.ulive_client.activity.home;

import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.GlideImageLoader;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.adapter.HouseListAdapter;
import com.galrono.ulive_client.adapter.TagListAdapter;
import com.galrono.ulive_client.api.CollectRequest;
import com.galrono.ulive_client.api.HouseDetailRequest;
import com.galrono.ulive_client.api.YuyueCancleRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.coolbanner.listener.OnBannerListener;
import com.galrono.ulive_client.entity.HouseDetailEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.ResponseCode;
import com.galrono.ulive_client.entity.ShareModel;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.DialUtil;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ImageUtils;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.utils.ShareUtils;
import com.galrono.ulive_client.widget.CustomScrollView;
import com.galrono.ulive_client.widget.MyGridView;
import com.galrono.ulive_client.widget.PayWayPopWindow;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * 房间详情
 */
public class HouseDetailActivity extends ObserverActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * User token, read from AccountManager in loadIntentData and read again in collectHouse just
     * before the favorite request, so a login made in between is picked up.
     */
    private String token;

    /**
     * Scroll offset at which the title bar becomes fully opaque white; updateTitleBar scales the
     * alpha linearly from 0 up to this value and keeps it at 255 beyond it.
     */
    private int maxScrollHeight = 400;
    private CustomScrollView scrollView;
    private TextView tvYuyueText,tvRentMonth,tvPayWay,tvRegionalCommunity,tvHouseType,tvArea,tvDirection,
            tvFloor,tvFlatType,tvName,tvCommunityName,tvAddress,tvIntro,tvStationInfo,
            tvCompanyName,tvService1,tvService2,tvService3,tvTrafficIntro,tvNearbyIntro;
    private SimpleDraweeView companyImage;
    private PayWayPopWindow payWayPopWindow;
    private LinearLayout llPhoneAsk,llYuyueLook,llFeature,shareInfoLayout;
    private ImageView arrowBackIcon,shareIcon;
    private RelativeLayout rlTitle,rlHouseDetail,rlCompany, rlBookInfo;
    private View shareLine;
    private ListView subOrderList;
    private MyGridView gridView;
    private SimpleDraweeView ivHead;

    private TextureMapView mapView = null;
    private AMap aMap;
    private Marker marker = null;
    /**
     * Device coordinates as strings, filled by onLocationChanged after a successful fix; they stay
     * empty until then, which the marker click handler checks for.
     */
    private String latitude = "";
    private String longitude = "";

    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;
    private LinearLayout llBack;
    private ImageView collectIcon;
    private HouseListAdapter orderAdapter;
    private HouseDetailEntity.ShareInfoBean shareInfo;

    private List<String> banners = new ArrayList<>();
    private Banner banner;
    private TagListAdapter facilityAdapter;

    private int communityId;
    int companyId;
    /**
     * Pending favorite action, "collection" or "cancel", chosen from favoriteStatus; it is
     * non-null only between a tap and the request, or while a logged-out tap waits for the
     * login-change event.
     */
    private String collectAction;
    /**
     * typeId comes from the intent but collectHouse overwrites it with 2 before every favorite
     * request.
     */
    private int typeId,houseId,fromType;
    private String houseTitle,rent, communityName,address,mobile,flatType;
    /**
     * subscribeStatus 1 means the house is already booked and the booking button shows the cancel
     * text; favoriteStatus 0 means not favorited and any other value means favorited.
     */
    private int subscribeStatus,favoriteStatus;
    private String area, houseType,direction;
    private ArrayList<String> featureList;
    /**
     * Filled in the same order as banners, so a banner click position indexes the matching preview
     * entry.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Set to the first banner URL when the detail has images, and passed to the booking screen as
     * "image"; it keeps its previous value when the list is empty.
     */
    private String firstImage = "";//设置跳转第一条
    private LocalMedia localMedia;
    private String userMobile = "";
    /**
     * Booking id from the intent, 0 when absent, sent with every detail request.
     */
    private int bookingId;
    //默认经纬度坐标
    private double defaultLatitude = 39.908660;
    private double defaultLongitude = 116.397367;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);
        // The map view needs the saved state forwarded before getMap is used, so initMap comes
        // only after this call.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        // Views are looked up first because the scroll listener needs scrollView and the detail
        // request ends up filling these views; loadIntentData then starts the first request.
        initDetailViews();
        setScrollListener();//设置顶部画廊监听滚动
        loadIntentData();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    private void setScrollListener() {
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(CustomScrollView customScrollView, int x, int y, int oldx, int oldy) {
                // Each scroll event starts a new thread that runs a ScrollOffsetTask; the offset
                // is passed along as a decimal string.
                new Thread() {
                    public void run() {
                        new ScrollOffsetTask().execute(y + "");
                    }
                }.start();

            }
        });
    }

    /**
     * Carries the scroll offset as a string: doInBackground returns it unchanged and
     * onPostExecute, which runs on the UI thread, parses it back and restyles the title bar.
     */
    private class ScrollOffsetTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(String param) {
            onScrollResult(param);
        }

        protected void onScrollResult(String param) {
            param = param.trim();
            // The string was built from an int with y + "", so after trimming it parses back to
            // the same value, for example "250" gives 250.
            int scrollY =Integer.parseInt( param);
            updateTitleBar(scrollY);
        }

    }

    //根据滚动距离更新标题栏样式
    private void updateTitleBar(int scrollOffset) {

        // Three bands: at or above the top the bar uses the gradient drawable and white icons,
        // between 1 and maxScrollHeight it is white at a proportional alpha, and past that it is
        // solid white, both with the dark back arrow and red-styled icons.
        if (scrollOffset <= 0) {
            rlTitle.setBackgroundResource(R.drawable.top_bg_gradient);
            arrowBackIcon.setImageResource(R.mipmap.arrow_back_white);
            // The favorite icon must be reset here as well, since each band uses a different
            // unselected image while the selected image is the same in all three.
            if (favoriteStatus == 0){
                collectIcon.setImageResource(R.mipmap.icon_like_default);
            }else {
                collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
            }
            shareIcon.setImageResource(R.mipmap.icon_share_default);
        } else if (scrollOffset > 0 && scrollOffset <= maxScrollHeight) {
            // Worked example: offset 200 with maxScrollHeight 400 gives 200 / 400 * 255 = 127.5,
            // cast to alpha 127, about half opaque.
            float alpha = ((float) scrollOffset / maxScrollHeight) * 255;
            rlTitle.setBackgroundColor(Color.argb((int) alpha, 0xff, 0xff, 0xff));
            arrowBackIcon.setImageResource(R.mipmap.arrow_back);
            if (favoriteStatus == 0){
                collectIcon.setImageResource(R.mipmap.icon_like_red_default);
            }else {
                collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
            }
            shareIcon.setImageResource(R.mipmap.icon_share_red);
        } else {
            rlTitle.setBackgroundColor(Color.argb(255, 0xff, 0xff, 0xff));
            arrowBackIcon.setImageResource(R.mipmap.arrow_back);
            if (favoriteStatus == 0){
                collectIcon.setImageResource(R.mipmap.icon_like_red_default);
            }else {
                collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
            }
            shareIcon.setImageResource(R.mipmap.icon_share_red);
        }

    }

    private void initDetailViews() {
        rlHouseDetail = findViewById(R.id.rl_house_detail);
        //设置获取顶部焦点
        rlHouseDetail.setFocusable(true);
        rlHouseDetail.setFocusableInTouchMode(true);
        rlHouseDetail.requestFocus();
        rlTitle = findViewById(R.id.rl_title);
        llBack = findViewById(R.id.ll_back);
        arrowBackIcon=findViewById(R.id.iv_arrow_back);
        collectIcon = findViewById(R.id.iv_collect);
        shareIcon = findViewById(R.id.iv_share);
        llBack.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        banner = findViewById(R.id.banner);
        scrollView = findViewById(R.id.sv_content);
        tvRegionalCommunity = findViewById(R.id.tv_regional_community);
        tvRentMonth = findViewById(R.id.tv_rent_month);
        tvPayWay = findViewById(R.id.tv_pay_way);
        tvHouseType = findViewById(R.id.tv_house_type);
        tvArea = findViewById(R.id.tv_area);
        tvDirection = findViewById(R.id.tv_direction);
        tvFloor = findViewById(R.id.tv_floor);
        tvFlatType = findViewById(R.id.tv_flat_type);
        llFeature=findViewById(R.id.ll_feature);
        rlBookInfo = findViewById(R.id.rl_book_info);
        tvCommunityName = findViewById(R.id.tv_community_name);
        tvAddress = findViewById(R.id.tv_address);
        tvIntro = findViewById(R.id.tv_intro);
        tvNearbyIntro = findViewById(R.id.tv_nearby_intro);
        tvTrafficIntro = findViewById(R.id.tv_traffic_intro);
        tvStationInfo = findViewById(R.id.tv_station_info);
        shareInfoLayout = findViewById(R.id.ll_share_a_house_info);
        shareLine = findViewById(R.id.ll_share_a_house_line);
        subOrderList = findViewById(R.id.lv_sub_order_list);
        subOrderList.setFocusable(false);
        gridView = findViewById(R.id.myGridView);
        gridView.setFocusable(false);

        rlCompany = findViewById(R.id.rl_company);
        companyImage = findViewById(R.id.iv_left_img);
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvService1 = findViewById(R.id.tv_service1);
        tvService2 = findViewById(R.id.tv_service2);
        tvService3 = findViewById(R.id.tv_service3);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);

        llPhoneAsk = findViewById(R.id.ll_phone_ask);
        llYuyueLook = findViewById(R.id.ll_yuyue_look);
        tvYuyueText = findViewById(R.id.tv_yuyue_text);

        llPhoneAsk.setOnClickListener(this);
        llYuyueLook.setOnClickListener(this);
        rlBookInfo.setOnClickListener(this);
        tvPayWay.setOnClickListener(this);
        rlCompany.setOnClickListener(this);
        // The pay-way popup is created once here and given the strategy list on each
        // fillHouseDetail, then shown from the pay-way text click.
        payWayPopWindow = new PayWayPopWindow(this);

        /**
         * 预览图片
         */
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen preview at the tapped index over localMediaList, which
                // fillHouseDetail rebuilds in banner order.
                PictureSelector.create(activity)
                        .externalPicturePreview(position,localMediaList);
            }
        });
    }
    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // getMap is only called when aMap is still null, and rotation gestures are turned off on
        // that first setup.
        if (aMap == null) {
            aMap = mapView.getMap();
            //禁止地图旋转
            aMap.getUiSettings().setRotateGesturesEnabled(false);
        }
        //地图标记点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.getTitle();
                // When no location fix has arrived, the device coordinate fields are filled from
                // stored preferences with fixed fallback strings.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    longitude = SpUtils.getString(HouseDetailActivity.this,"longitude", "116.027116");
                    latitude = SpUtils.getString(HouseDetailActivity.this, "latitude", "40.474923");
                }
                // Opens the surrounding-area map for this community, passing the house coordinates
                // held in defaultLongitude and defaultLatitude as strings.
                AroundMapActivity.start(activity, communityName, address, String.valueOf(defaultLongitude), String.valueOf(defaultLatitude));
                // Returning false leaves the click unconsumed, so the map's own default marker
                // handling still runs.
                return false;
            }
        });

        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //单次定位时获取最新定位结果
        locationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

    }

    //定位回调函数
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // Only error code 0 updates the coordinates; any other code is logged and the previous
            // values, possibly empty, are kept.
            if (location.getErrorCode() == 0) {
                //错误码，0为定位成功
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    private void addRandomMarkers() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    double latitude = 39.474923 + Math.random() * 1;
                    double longitude = 116.027116 + Math.random() * 1;

                    final LatLng latLng =
                            new LatLng(latitude, longitude, false);
                    final View view = LayoutInflater.from(HouseDetailActivity.this)
                            .inflate(R.layout.custom_info_window, null);
                    ((TextView) view.findViewById(R.id.title))
                            .setText("社区名" + i + "起");
                    final Bitmap bitmap = HouseDetailActivity.viewToBitmap(view);
                    addMarker(latLng, bitmap, "item" + i);
                }
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view must be destroyed with the activity, matching the onCreate, onResume,
        // onPause and onSaveInstanceState calls forwarded to it.
        mapView.onDestroy();// 销毁地图
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != locationOption) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onEvent(String key, Bundle data) {
        // After a login change a collect tapped while logged out is retried once; it is
        // recomputed from favoriteStatus.
        if (TextUtils.equals(key, NotifyFlags.loginChangeNotify)) {
            if (collectAction != null && AccountManager.getInstance(this).hasToken()) {
                if (favoriteStatus == 0){
                    collectAction = "collection";
                }else {
                    collectAction = "cancel";
                }
                collectHouse();
            }
            // Cleared in every case, so a later login change does not resend a favorite the user
            // did not tap again.
            collectAction = null;
        }
    }

    @Override
    protected String[] getEventNames() {
        return new String[]{NotifyFlags.loginChangeNotify};
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // must store the new intent otherwise getIntent() will return the old one
        setIntent(intent);
        // Re-reads the ids from the new intent and sends a new detail request, so the same screen
        // is refilled for another house.
        loadIntentData();
    }

    private void loadIntentData() {
        // Missing extras fall back to 0 for each id.
        if (getIntent() != null) {
            typeId = getIntent().getIntExtra("type_id", 0);
            houseId = getIntent().getIntExtra("house_id", 0);
            fromType = getIntent().getIntExtra("from_type", 0);
            bookingId = getIntent().getIntExtra("booking_id", 0);
        }
        // The token and the user's mobile are refreshed on each load; with no user info the mobile
        // is sent as an empty string.
        token = AccountManager.getInstance(activity).getToken();
        UserInfo userInfo = AccountManager.getInstance(this).getUserInfo();
        if (userInfo != null) {
            userMobile = userInfo.getMobile();
        }else {
            userMobile = "";
        }
        // Each call sends a new detail request; the response fills the screen asynchronously in
        // fillHouseDetail.
        requestHouseDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused together with the activity, and the banner auto-play
        // follows the same pair.
        mapView.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    public static Bitmap viewToBitmap(final View view) {
        // A measure spec built from (0, 0) is UNSPECIFIED, so the view is measured at its natural
        // wrapped size and then laid out at exactly that size before being drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        // The drawing cache is built from the laid-out view, and its bitmap is returned to be used
        // as a marker icon.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private Marker addMarker(LatLng latlng, Bitmap bitmap, String item) {
        // Returns null without touching the map when the map is not ready or no position is given.
        if (aMap == null || latlng == null) {
            return null;
        }
        // Anchor (0.5, 1.0) puts the bottom centre of the bitmap on the coordinate, so the label
        // stands above the point; the info window is off because the bitmap already shows the
        // text.
        marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .position(latlng)
                .title(item)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        return marker;
    }


    private void requestHouseDetail() {
        HouseDetailRequest request = new HouseDetailRequest();
        // houseId, userMobile, fromType, bookingId and token must already be set, which
        // loadIntentData does before calling this.
        request.houseDetail(houseId,userMobile,fromType,bookingId,token, new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                RequestWrapEntity entity = (RequestWrapEntity) data;
                String dataString = entity.getData();
                int errNo = entity.getErr_no();
                // errNo 0 fills the page; the three token and login codes log the user out, open
                // the login screen and close this one; any other code leaves the page as it is.
                if (errNo == 0) {
                    fillHouseDetail(dataString);
                }else if (errNo == ResponseCode.TOKEN_UNEXIST || errNo == ResponseCode.TOKEN_OVERDUE || errNo == ResponseCode.NO_LOGIN){
                    AccountManager.getInstance(HouseDetailActivity.this).logout();
                    LoginActivity.start(HouseDetailActivity.this, 1, 1);
                    finish();
                }
            }

            @Override
            public void onFailure(Object error) {
                // A network failure only shows a toast and leaves earlier content on screen.
                ToastUtils.show(HouseDetailActivity.this, "加载失败");
            }
        });
    }

    private void fillHouseDetail(String data) {
        // Parses the raw data string of the response; every section below reads from this one
        // entity.
        HouseDetailEntity detailEntity = JSON.parseObject(data, HouseDetailEntity.class);
        communityId = detailEntity.getCommunity_id();
        List<HouseDetailEntity.HouseListsInfoBean> house_lists_info = detailEntity.getHouse_lists_info();
        shareInfo = detailEntity.getShare_info();
        //图片轮播
        List<String> banner_data = detailEntity.getBanner_data();
        // Both image lists are cleared first so a reload, such as after a favorite, replaces the
        // images instead of appending to them.
        if (banners != null) {
            banners.clear();
        }
        localMediaList.clear();
        if (banner_data != null) {
            if (banner_data.size() > 0) {
                // A non-empty list fills banners and localMediaList one image at a time in the
                // same order; an empty list shows the default big image instead; a null list skips
                // the banner setup entirely.
                firstImage = banner_data.get(0);
                for (int m = 0; m < banner_data.size(); m++) {
                    banners.add(banner_data.get(m));
                    localMedia = new LocalMedia();
                    localMedia.setPath(banner_data.get(m));
                    localMediaList.add(localMedia);
                }
            }else {
                // The banner is still configured and started after this, just with an empty image
                // list.
                banner.setBannerDefaultImage(R.mipmap.img_big);
            }
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(banners);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置轮播样式
            banner.setBannerStyle(Banner.NUM_INDICATOR);
            //设置指示器位置
            banner.setIndicatorGravity(Banner.RIGHT);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
        //房源标题
        houseTitle = detailEntity.getTitle();
        if (!TextUtils.isEmpty(houseTitle)) {
            tvRegionalCommunity.setText(houseTitle);
        }
        //预计月租
        rent = detailEntity.getRent();
        if (!TextUtils.isEmpty(rent)) {
            // The rent is shown with a currency sign and a per-month suffix, for example "2500"
            // becomes "￥2500元/月".
            tvRentMonth.setText("￥" + rent + "元/月");
        }
        //公寓策略
        List<HouseDetailEntity.StrategyBean> strategy = detailEntity.getStrategy();
        // The strategy list is handed to the popup as is, and the popup shows it when the pay-way
        // text is tapped.
        payWayPopWindow.setCompanyData(strategy);
        //户型
        houseType = detailEntity.getHouse_type();
        if (!TextUtils.isEmpty(houseType)) {
            tvHouseType.setText(houseType);
        }
        //面积
        area = detailEntity.getArea();
        // A missing area is left null and skipped by the empty check.
        if (area != null) {
            area = area.trim();
        }
        if (!TextUtils.isEmpty(area)) {
            tvArea.setText(area + "㎡");
        }
        //方向
        direction = detailEntity.getDirection();
        if (!TextUtils.isEmpty(direction)) {
            tvDirection.setText(direction);
        }

        String floor = detailEntity.getFloor();
        //楼层
        if (!TextUtils.isEmpty(floor)) {
            tvFloor.setText(floor);
        }
        //Flat_type
        flatType = detailEntity.getFlat_type();
        // The flat type view is hidden when the value is empty and shown again when a later load
        // has one.
        if (TextUtils.isEmpty(flatType)) {
            tvFlatType.setVisibility(View.GONE);
        }else{
            tvFlatType.setVisibility(View.VISIBLE);
            tvFlatType.setText("" + flatType);
        }
        //房间标签点
        featureList =(ArrayList<String>)detailEntity.getFeature_lists();
        llFeature.removeAllViews();
        if (featureList != null) {
            for (int m = 0; m < featureList.size(); m++) {
                // Each tag is inflated with llFeature as the parent for layout params but not
                // attached, then the TextView from it is added to the row.
                View inflate = LayoutInflater.from(this).inflate(R.layout.room_feature_text2, llFeature, false);
                TextView rfTextView = inflate.findViewById(R.id.tv_feature_text2);
                rfTextView.setText(featureList.get(m));
                llFeature.addView(rfTextView);
            }
        }
        //所属小区
        communityName = detailEntity.getCommunity_name();
        if (!TextUtils.isEmpty(communityName)) {
            tvCommunityName.setText("小区：" + communityName);
        }
        //地址
        address = detailEntity.getAddress();
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
        }
        //房间介绍
        String introduceContent = detailEntity.getIntro();
        // An empty introduction shows a fixed placeholder, while an empty station line clears the
        // text instead.
        if (!TextUtils.isEmpty(introduceContent)) {
            tvIntro.setText(introduceContent);
        }else {
            tvIntro.setText("暂无描述.");
        }
        //地铁线路情况
        String stationInfo = detailEntity.getStation_info();
        if (!TextUtils.isEmpty(stationInfo)) {
            tvStationInfo.setText(stationInfo);
        }else {
            tvStationInfo.setText("");
        }
        //设施类型列表
        List<HouseDetailEntity.FacilityTypeListBean> facilityTypeList = detailEntity.getFacility_type_list();
        // The facility grid gets a new adapter only when the list has entries; otherwise the
        // previous adapter stays.
        if (facilityTypeList != null) {
            if (facilityTypeList.size() > 0){
                facilityAdapter = new TagListAdapter(this, facilityTypeList);
                gridView.setAdapter(facilityAdapter);
            }
        }

        //经纬度，缺失时使用默认坐标
        String longitude = detailEntity.getLongitude();
        String latitude = detailEntity.getLatitude();
        // When either coordinate is missing, both fall back to the same pair that defaultLatitude
        // and defaultLongitude start with, so the parse below always gets a value.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            latitude = "39.908660";
            longitude = "116.397367";
        }
        // These fields now hold the house position used by the camera, the marker and the marker
        // click handler.
        defaultLatitude = Double.parseDouble(latitude);
        defaultLongitude = Double.parseDouble(longitude);
        //显示位置 参数为 new LatLng(纬度、经度) 地图缩放的等级
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(defaultLatitude, defaultLongitude),
                        13,// 地图缩放的等级
                        30,//斜角
                        0));
        // Camera values: zoom level 13, tilt 30 degrees and bearing 0, centred on the house.
        aMap.moveCamera(cameraUpdate);
        final LatLng latLng =
                new LatLng(defaultLatitude, defaultLongitude, false);
        // 将自定义 View 转成图片
        final View view = LayoutInflater.from(this).inflate(R.layout.custom_info_window, null);
        TextView title = view.findViewById(R.id.title);
        TextView subTitle = view.findViewById(R.id.sub_title);
        // The marker label shows the community name and address when present; viewToBitmap then
        // turns the inflated layout into the marker icon.
        if (!TextUtils.isEmpty(communityName)) {
            title.setText(communityName);
        }
        if (!TextUtils.isEmpty(address)) {
            subTitle.setText(address);
        }
        final Bitmap bitmap = viewToBitmap(view);
        // The marker title is the community name, or the text "null" when the name is missing,
        // since it is built by string concatenation.
        addMarker(latLng, bitmap, "" + communityName);
        //周边环境
        String nearbyIntro = detailEntity.getNearby_intro();
        if (!TextUtils.isEmpty(nearbyIntro)) {
            // Both texts come as HTML and are rendered with Html.fromHtml; the traffic text is
            // prefixed with a label and concatenated as plain text.
            tvNearbyIntro.setText(Html.fromHtml(nearbyIntro.trim()));
        }
        //交通
        String trafficIntro = detailEntity.getTraffic_intro();
        if (!TextUtils.isEmpty(trafficIntro)) {
            tvTrafficIntro.setText("交通："+ Html.fromHtml(trafficIntro));
        }


        // Status 1 hides the share section, its divider and the sub-listing list; any other status
        // shows them and fills the list when entries exist.
        if (detailEntity.getFlat_status() == 1) {
            shareInfoLayout.setVisibility(View.GONE);
            shareLine.setVisibility(View.GONE);
            subOrderList.setVisibility(View.GONE);
        }else {
            shareInfoLayout.setVisibility(View.VISIBLE);
            shareLine.setVisibility(View.VISIBLE);
            subOrderList.setVisibility(View.VISIBLE);
            if (house_lists_info != null) {
                if (house_lists_info.size()>0) {
                    orderAdapter = new HouseListAdapter(this, house_lists_info);
                    subOrderList.setAdapter(orderAdapter);
                }
            }
        }

        //公司介绍
        HouseDetailEntity.CompanyInfoBean companyInfo = detailEntity.getCompany_info();
        // The company id is kept for the company block click, which opens the apartment detail
        // page.
        companyId = companyInfo.getId();
        String site_name = companyInfo.getSite_name();
        tvCompanyName.setText("" + site_name);
        String companyUrl = companyInfo.getMini_image();
        if (!TextUtils.isEmpty(companyUrl)) {
            ImageUtils.setRoundAsCircle(companyImage,this);
            ImageUtils.loadResizedImage(companyImage, companyUrl,50,50);
        }
        //服务 serve
        List<String> serves = companyInfo.getServe();
        // Only the first three service entries are shown, and fewer than three leave all three
        // labels unchanged.
        if (serves.size()>=3) {
            String serve1 = serves.get(0);
            String serve2 = serves.get(1);
            String serve3 = serves.get(2);
            tvService1.setText(serve1);
            tvService2.setText(serve2);
            tvService3.setText(serve3);
        }
        //收藏状态
        favoriteStatus = detailEntity.getFavorite_status();
        // The icon is set from the fresh status, which is why collectHouse can rely on reloading
        // the detail after its request.
        if (favoriteStatus == 0){
            collectIcon.setImageResource(R.mipmap.icon_like_default);
        }else {
            collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
        }

        //联系人
        String administrator = detailEntity.getUser_name();
        mobile = detailEntity.getMobile();
        if (!TextUtils.isEmpty(administrator)) {
            tvName.setText(administrator);
        }
        //预约状态
        subscribeStatus = detailEntity.getSubscribe_status();
        // subscribeStatus decides both the button text here and, in onClick, whether the button
        // cancels or opens the booking screen.
        if (subscribeStatus == 1){
            tvYuyueText.setText("取消预约");
        }else {
            tvYuyueText.setText("预约看房");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_collect:
                // The action is chosen before the login check, so if the user is sent to log in,
                // onEvent still finds the pending action and retries it.
                if (favoriteStatus == 0){
                    collectAction = "collection";
                }else {
                    collectAction = "cancel";
                }
                // Without a token only the login screen opens and collectAction stays set; with a
                // token the request is sent and the pending action cleared.
                if (!AccountManager.getInstance(HouseDetailActivity.this).hasToken()) {
                    LoginActivity.start(HouseDetailActivity.this, 1, 1);
                } else {
                    collectHouse();
                    collectAction = null;
                }
                break;
            case R.id.iv_share:
                // Sharing needs share info and a non-empty URL; otherwise a toast explains why
                // nothing was shared.
                if (shareInfo != null) {
                    String title = shareInfo.getMain_title();
                    String subTitle = shareInfo.getTitle();
                    String setUrl = shareInfo.getUrl();
                    if (!TextUtils.isEmpty(setUrl)) {
                        ShareModel shareModel = new ShareModel();
                        // The plain text joins subtitle and URL on two lines, while the web object
                        // carries the title, app icon thumbnail and subtitle for link cards.
                        shareModel.setText(subTitle + "\n" + setUrl);
                        UMWeb web = new UMWeb(setUrl);
                        web.setTitle("" + title);//标题
                        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
                        web.setDescription(subTitle);//描述
                        shareModel.setWeb(web);
                        ShareUtils.share(activity, shareModel, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        });
                    }else{
                        ToastUtils.show(this, "分享失败");
                    }
                }else {
                    ToastUtils.show(this, "暂无分享内容");
                }
                break;
            case R.id.ll_phone_ask:
                // Dials the contact mobile from the last detail load, which may still be null
                // before the first response.
                DialUtil.dial(this,mobile);
                break;
            case R.id.ll_yuyue_look:
                //预约处理
                if (AccountManager.getInstance(this).hasToken()) {
                    if (subscribeStatus == 1) {
                        DialogUtils.showConfirmDialog(this, "提示", "您是否确定取消本次预约?", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelSubscribe();
                            }
                        }, null);
                    }else {
                        Intent intent = new Intent(this,YuyueLookActivity.class);
                        intent.putExtra("house_id", houseId);
                        // The booking form always gets type_id 1 here, not the typeId from the
                        // intent, plus the house details so it can show a summary.
                        intent.putExtra("type_id", 1);
                        intent.putExtra("image", firstImage);
                        intent.putExtra("title", houseTitle);
                        intent.putExtra("house_type", houseType);
                        intent.putExtra("area", area);
                        intent.putExtra("direction", direction);
                        intent.putExtra("address", address);
                        intent.putExtra("flat_type", flatType);
                        intent.putExtra("rent", rent);
                        intent.putStringArrayListExtra("feature_list", featureList);
                        // Request code 300 is matched in onActivityResult, where result code 301
                        // closes this screen as well.
                        startActivityForResult(intent,300);
                    }
                }else {
                    LoginActivity.start(this, 1, 1);
                }
                break;
            case R.id.rl_book_info:
                // Opens the community page using the id from the last detail load, 0 before any
                // load.
                Intent intent = new Intent(this, CommunityDetailActivity.class);
                intent.putExtra("community_id", communityId);
                startActivity(intent);
                break;
            case R.id.tv_pay_way:
                // The popup is shown against the page root with zero offsets.
                payWayPopWindow.showPopupWindow(rlHouseDetail, 0, 0, 0);
                break;
            case R.id.rl_company:
                ApartmentDetailActivity.start(this,companyId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is read and the 300/301 check is skipped, but the share SDK
        // still gets the result below.
        if (data != null) {
            //获取手机号
            String phone = data.getStringExtra("mobile");
            // A returned "mobile" extra replaces userMobile; without it the stored value stays.
            if (phone != null) {
                userMobile = phone;
            }
            // Only the booking form's request code with result code 301 closes this screen as
            // well.
            if (requestCode == 300 && resultCode == 301){
                finish();
            }
        }
        // The share SDK has to be given every activity result so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void collectHouse() {
        CollectRequest collectRequest = new CollectRequest();
        // Favorite requests always use type 2, and the field is overwritten so later code sees the
        // same value.
        typeId = 2;
        // The token is read again here because this may run from onEvent right after a login.
        token = AccountManager.getInstance(activity).getToken();
        collectRequest.collect(token, houseId, typeId, collectAction, new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                RequestWrapEntity entity = (RequestWrapEntity) data;
                int errNo = entity.getErr_no();
                // favoriteStatus is still the value from before the request, so 0 means the house
                // was just favorited and any other value means it was just removed.
                if (errNo == 0) {
                    if (favoriteStatus == 0){
                        collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
                        ToastUtils.show(HouseDetailActivity.this, "收藏成功");
                    }else {
                        collectIcon.setImageResource(R.mipmap.icon_like_red_default);
                        ToastUtils.show(HouseDetailActivity.this, "取消成功");
                    }
                } else {
                    // On a server error the icon is put back to match the unchanged status.
                    if (favoriteStatus == 0){
                        collectIcon.setImageResource(R.mipmap.icon_like_red_default);
                    }else {
                        collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
                    }
                }
                // The detail is reloaded on every server reply, success or error, so
                // favoriteStatus and the icon are reset from fresh data.
                requestHouseDetail();
            }

            @Override
            public void onFailure(Object error) {
                ToastUtils.show(HouseDetailActivity.this, "收藏失败");
            }

        });
    }

    //取消预约
    private void cancelSubscribe() {
        YuyueCancleRequest request = new YuyueCancleRequest();
        // Cancels the booking for this house using the current token and userMobile, which
        // onActivityResult may have replaced with a number returned from another screen.
        request.yuyueCancle(AccountManager.getInstance(this).getToken(), 1, "cancel", userMobile, houseId, 0, 0, new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                RequestWrapEntity entity = (RequestWrapEntity) data;
                entity.getData();
                int errNo = entity.getErr_no();
                // On success the button text is reset at once and the detail reloaded to refresh
                // subscribeStatus; otherwise the server's message is shown.
                if (errNo == 0){
                    ToastUtils.show(HouseDetailActivity.this, "取消预约成功");
                    tvYuyueText.setText("预约看房");
                    requestHouseDetail();
                }else{
                    String errorMsg = entity.getErr_msg();
                    ToastUtils.show(HouseDetailActivity.this, errorMsg + "");
                }
            }

            @Override
            public void onFailure(Object error) {
                // The failure object is cast to ErrorObject and its error text shown in a toast.
                ErrorObject errorObj = (ErrorObject) error;
                ToastUtils.show(HouseDetailActivity.this, "" + errorObj.getError());
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        // At background trim levels and above, cached resource bundles are dropped to release
        // memory.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            ResourceBundle.clearCache();
        }
    }
}
