/*
 * Shows the booking detail page for one community. onCreate sets up the views and the map, then
 * requests the community's data using the community_id extra. bindBookingInfo then fills the
 * banner, the text fields, the product strip and a map marker from the parsed JSON. Each scroll
 * change passes its offset through a worker thread and ScrollOffsetTask to updateTitleStyle, which
 * fades the title bar to solid white. Fields saved during binding (phone, name, coordinates, share
 * info) are read later by the share, dial, product and marker click handlers. The map view and the
 * banner autoplay are driven from the activity lifecycle callbacks.
 */
package com.galrono.ulive_client.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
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
import com.galrono.ulive_client.adapter.BookingListAdapter;
import com.galrono.ulive_client.api.BookingInfoRequest;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.coolbanner.listener.OnBannerListener;
import com.galrono.ulive_client.entity.BookingInfoEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.ShareModel;
import com.galrono.ulive_client.utils.CoordinateUtils;
import com.galrono.ulive_client.utils.DialUtil;
import com.galrono.ulive_client.utils.GeoPoint;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.NavigationUtils;
import com.galrono.ulive_client.utils.ShareUtils;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.CustomScrollView;
import com.galrono.ulive_client.widget.MyHorizontalScrollView;
import com.galrono.ulive_client.widget.common.LoadingDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：预约看房小区详情
 */

public class BookingInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Image URLs handed to the banner. The list is rebuilt on each bind, in the same order as
     * bannerMediaList.
     */
    private List<String> bannerUrls = new ArrayList<>();

    private TextureMapView mapView = null;
    private AMap aMap;
    /**
     * Holds the most recently added community marker, written by addCommunityMarker.
     */
    private Marker marker = null;

    private RelativeLayout houseDetailLayout;  //父容器

    private RelativeLayout titleLayout;  //标题布局
    private LinearLayout backLayout;    //返回布局
    private ImageView backArrow;   //返回箭头
    private TextView titleText;   //标题文本
    private ImageView shareIcon;   //分享图标

    private CustomScrollView scrollView;   //滑动控件

    private Banner banner;   //轮播图

    private TextView communityNameText;  //小区名称
    private TextView totalHousesText;   //总计房源
    private TextView waitingHousesText;   //待租房源
    private TextView introText;   //家园介绍
    private TextView stationInfoText;   //标题下方文本
    private TextView nearbyIntroText;   //附近介绍
    private TextView trafficIntroText;   //交通信息

    private MyHorizontalScrollView productScrollView;
    private BookingListAdapter productAdapter;
    private SimpleDraweeView headImage;
    private TextView nameText;

    private LinearLayout phoneAskLayout;   //电话咨询布局
    private LinearLayout lookLayout;   //立即预约布局

    private int scrollThreshold = 400;   //滑动多少距离后效果不再改变，也就是标题布局颜色不再改变
    private int communityId;   //小区id

    private String contactPhone;   //联系电话
    private String communityName;   //小区名称
    private String address;   //小区地址
    private String priceMin;   //最小价格
    private String priceMax;   //最大价格

    /**
     * Set only after a successful load. The share click shows a "no content" toast while this is
     * still null.
     */
    private BookingInfoEntity.CommunityInfoBean.ShareInfoBean shareInfo;   //分享信息

    /**
     * Starting coordinates, used by the marker click handler if it runs before binding.
     * bindBookingInfo always overwrites both values, using the server's values or a fixed fallback
     * pair.
     */
    private double latitude = 39.474923; // 纬度
    private double longitude = 116.027116; // 经度

    protected LoadingDialog loadingDialog; // 加载动画

    //轮播图大图预览
    private LocalMedia currentMedia;
    /**
     * Preview entries built alongside bannerUrls, so a banner click position indexes the same
     * image in the full-screen preview.
     */
    private List<LocalMedia> bannerMediaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booking_info);

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        // The map view receives its onCreate here, before initViews asks it for its AMap through
        // getMap.
        mapView = (TextureMapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

        // Defaults to 0 when the extra is missing. That value is still sent in the request.
        communityId = getIntent().getIntExtra("community_id", 0);

        initViews();

        //初始化滑动监听
        initScrollListener();

        //预约信息
        loadBookingInfo();
    }

    /**
     * 初始化滑动监听
     */
    private void initScrollListener() {
        //监听scrollView滑动距离
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, final int y, int oldx, int oldy) {
                // Each scroll event starts a new thread that only launches a ScrollOffsetTask. The
                // offset reaches updateTitleStyle through the task's onPostExecute, not from this
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        // The offset travels as a String because the task's parameter type is
                        // String. applyScrollOffset parses it back to an int.
                        new ScrollOffsetTask().execute(y + "");
                    }
                }.start();
            }
        });
    }

    /**
     * 根据不同的滑动程度，实现不同的变色的顶部
     *
     * @param y 滑动距离
     */
    private void updateTitleStyle(int y) {
        // Three ranges: 0 to 3 keeps the transparent gradient, 4 to scrollThreshold fades white
        // in, and anything larger is fully white. A negative overscroll offset also falls into the
        // first range.
        if (y <= 3) { //滑到顶部,布局透明
            titleLayout.setBackgroundResource(R.drawable.top_bg_gradient);   //黑色半透明渐变
            titleText.setTextColor(Color.argb(255, 255, 255, 255));   //标题白色
            backArrow.setImageResource(R.mipmap.arrow_back_white);   //白色箭头
            shareIcon.setImageResource(R.mipmap.icon_share_default);   //白色分享
        } else if (y > 3 && y <= scrollThreshold) { //划过透明区域，布局白色渐变
            // Alpha grows linearly with the offset. With a threshold of 400, y = 200 gives scale
            // 0.5 and alpha 127.5, which the cast truncates to 127. The first faded value, y = 4,
            // gives alpha 2.
            float scale = (float) y / scrollThreshold;
            float alpha = (255 * scale);
            // 只是layout背景透明
            titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));   //白色逐渐显示
            titleText.setTextColor(Color.argb(255, 102, 102, 102));   //浅黑标题
            backArrow.setImageResource(R.mipmap.arrow_back);   //黑色箭头
            shareIcon.setImageResource(R.mipmap.icon_share_red);    //红色分享
        } else {  //滑过阈值，布局白色
            titleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));   //完全白色
            titleText.setTextColor(Color.argb(255, 102, 102, 102));   //浅黑标题
            backArrow.setImageResource(R.mipmap.arrow_back);   //黑色箭头
            shareIcon.setImageResource(R.mipmap.icon_share_red);    //红色分享
        }
    }

    private class ScrollOffsetTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The background step just returns its input unchanged. The real work happens in
            // onPostExecute.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            applyScrollOffset(result);
        }

        protected void applyScrollOffset(String result) {
            String yString = result.trim();

            // Integer.parseInt throws on non-numeric text. The input here is always an int
            // formatted by the scroll listener.
            int y = Integer.parseInt(yString);
            updateTitleStyle(y);
        }
    }

    private void initViews() {
        houseDetailLayout = (RelativeLayout) findViewById(R.id.rl_house_detail);
        // The root layout takes focus at startup, so focus begins on the container rather than on
        // a child view.
        houseDetailLayout.setFocusable(true);
        houseDetailLayout.setFocusableInTouchMode(true);
        houseDetailLayout.requestFocus();

        /*   标题布局开始   */
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backArrow = (ImageView) findViewById(R.id.iv_arrow_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        shareIcon = (ImageView) findViewById(R.id.iv_share);

        backLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        /*   标题布局结束   */

        scrollView = (CustomScrollView) findViewById(R.id.sv_content);

        /*   轮播图开始   */
        banner = (Banner) findViewById(R.id.banner);

        /*   轮播图结束   */

        /*   房屋布局开始   */
        communityNameText = (TextView) findViewById(R.id.tv_community_name);
        totalHousesText = (TextView) findViewById(R.id.tv_total_houses);
        waitingHousesText = (TextView) findViewById(R.id.tv_waiting_houses);
        introText = (TextView) findViewById(R.id.tv_intro);
        stationInfoText = (TextView) findViewById(R.id.tv_station_info);
        nearbyIntroText = (TextView) findViewById(R.id.tv_nearby_intro);
        trafficIntroText = (TextView) findViewById(R.id.tv_traffic_intro);

        productScrollView = (MyHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);

        //经纪人
        headImage = (SimpleDraweeView) findViewById(R.id.iv_head);
        nameText = (TextView) findViewById(R.id.tv_name);

        /*   房屋布局结束   */

        /*   底部布局开始   */
        //添加点击事件
        phoneAskLayout = (LinearLayout) findViewById(R.id.ll_phone_ask);
        lookLayout = (LinearLayout) findViewById(R.id.ll_yuyue_look);

        phoneAskLayout.setOnClickListener(this);
        lookLayout.setOnClickListener(this);
        /*   底部布局结束   */

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position comes straight from the banner and is used as an index into
                // bannerMediaList, which must share the banner's order.
                PictureSelector.create(BookingInfoActivity.this).externalPicturePreview(position, bannerMediaList);
            }
        });

        // The map is fetched only once. Rotate gestures are turned off, so the map keeps its
        // starting bearing.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            // 设置地图是否可以通过手势旋转
            mUiSettings.setRotateGesturesEnabled(false);
        }

        // 设置Marker点击监听事件，打开地图应用
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                String title = marker.getTitle();
                // The user's last stored location is read from shared preferences, with literal
                // defaults when nothing is stored. It is used only as the origin for the web
                // navigation fallback.
                String myLongitude = SpUtils.getString(BookingInfoActivity.this, "my_longitude", "116.027116");
                String myLatitude = SpUtils.getString(BookingInfoActivity.this, "my_latitude", "40.474923");


                try {
                    // The community's coordinates are converted by CoordinateUtils before being
                    // placed in the geo URI. The web fallback gets the unconverted latitude and
                    // longitude fields instead.
                    GeoPoint geoPoint = CoordinateUtils.toGeoPoint(latitude, longitude);
                    LogUtils.e("DEBUG", "latLng.latitude:" + geoPoint.getLatitude() + ";latLng.longitude:" + geoPoint.getLongitude());

                    // "geo:0,0?q=lat, lng(label)"
                    Uri uri = Uri.parse("geo:" + geoPoint.getLatitude() + "," + geoPoint.getLongitude() + "?q=" + Uri.encode(communityName));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // geo URIs. The catch below handles that case.
                    startActivity(intent);
                } catch (Exception e1) {
                    // 没有可用的地图应用时，使用网页导航
                    NavigationUtils.startAmapWebNavigation(BookingInfoActivity.this, myLongitude, myLatitude, String.valueOf(longitude), String.valueOf(latitude));
                }
                // Returning false does not consume the event, so the map's default marker click
                // handling still runs after the intent.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view's destroy is forwarded after the activity's own onDestroy. The loading
        // dialog is dismissed so it does not outlive the window.
        mapView.onDestroy();
        loadingDialog.dismiss();
    }

    /**
     * 开始轮播
     */
    @Override
    public void onStart() {
        // Autoplay is started here and again in onResume. This covers both a fresh start and a
        // return from the paused state.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner autoplay stops here when the page leaves the foreground and starts again in
        // onResume.
        mapView.onPause();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    //自定义infoWindow
    public static Bitmap captureViewBitmap(View viewGroup) {
        // An UNSPECIFIED measure spec with size 0 lets the view report its natural size. Laying it
        // out at 0,0 with that size gives the drawing cache real bounds before the bitmap is
        // taken.
        viewGroup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //把一个view转换成图片
        viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
        viewGroup.buildDrawingCache();
        // The returned bitmap is the view's drawing cache, and it is used directly as the marker
        // icon.
        return viewGroup.getDrawingCache();
    }

    /**
     * 在地图上添加marker。
     */
    private Marker addCommunityMarker(LatLng latlng, Bitmap infoWindow, String title) {
        Marker marker = null;
        // When the map or the position is null, nothing is added, the stored field is left
        // unchanged and null is returned.
        if (aMap != null && latlng != null) {
            // Anchor (0.5, 1) puts the bottom centre of the captured bitmap on the position, so
            // the bubble sits above the point. The info window is disabled because the bitmap
            // itself is the label.
            this.marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1f)   //设置锚点
                    .position(latlng)
                    .title(title)
                    .infoWindowEnable(false) //设置不显示infowindow
                    .icon(BitmapDescriptorFactory.fromBitmap(infoWindow)));
            marker = this.marker;
        }
        return marker;
    }

    /**
     * 预约信息
     */
    private void loadBookingInfo() {
        BookingInfoRequest request = new BookingInfoRequest();
        request.bookingInfo(communityId, new HttpListener() {
            @Override
            public void onStart() {
                // The dialog is created here if it does not exist yet, then shown while the
                // request runs. Both the success path and the failure path dismiss it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BookingInfoActivity.this);
                }
                loadingDialog.show();
            }

            @Override
            public void onFailure(Object object) {
                ErrorObject errorObject = (ErrorObject) object;
                onRequestFailure(errorObject);
            }

            @Override
            public void onSuccess(Object object) {
                // A successful HTTP call can still carry an application error. Only err_no 0 leads
                // to binding.
                RequestWrapEntity entity = (RequestWrapEntity) object;
                onRequestSuccess(entity);
            }

            void onRequestSuccess(RequestWrapEntity entity) {
                loadingDialog.dismiss();


                String data = entity.getData();   //数据
                int code = entity.getErr_no();    //状态码，0正确，其他错误
                String message = entity.getErr_msg();    //错误信息

                if (code == 0) {
                    bindBookingInfo(data);
                } else {
                    // Appending an empty string turns a null message into the text "null" rather
                    // than passing null to the toast.
                    ToastUtils.show(BookingInfoActivity.this, message + "");
                }
            }

            void onRequestFailure(ErrorObject errorObject) {
                loadingDialog.dismiss();
                ToastUtils.show(BookingInfoActivity.this, "加载失败");
            }
        });
    }

    /**
     * 绑定预约信息
     *
     * @param data
     */
    private void bindBookingInfo(String data) {
        // The whole page is built from this one parsed object. The product click listener below
        // captures it, so later clicks read the same product list.
        final BookingInfoEntity entity = JSON.parseObject(data, BookingInfoEntity.class);

        BookingInfoEntity.CommunityInfoBean mCommunityInfo = entity.getCommunity_info();
        shareInfo = mCommunityInfo.getShare_info(); // 分享信息
        final int typeId = mCommunityInfo.getType_id(); // 类型id

        // 轮播图
        if (bannerUrls != null) bannerUrls.clear();
        List<BookingInfoEntity.CommunityInfoBean.BannerDataBean> bannerData = mCommunityInfo.getBanner_data();
        if (bannerData != null) {
            // With an empty list, only the placeholder image is set. The banner is still
            // configured and started, with no image URLs.
            if (bannerData.size() > 0) {
                for (int i = 0; i < bannerData.size(); i++) {
                    bannerUrls.add(bannerData.get(i).getBanner_image_url());

                    //轮播图大图预览
                    currentMedia = new LocalMedia();
                    currentMedia.setPath(bannerData.get(i).getBanner_image_url());
                    bannerMediaList.add(currentMedia);
                }
            } else {
                // This branch runs only when banner_data is present but empty. When banner_data is
                // null, the whole banner setup below is skipped.
                banner.setBannerDefaultImage(R.mipmap.img_big); // 默认占位图
            }

            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(bannerUrls);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置轮播样式
            //设置指示器位置（当banner模式中有指示器时）
            banner.setBannerStyle(Banner.NUM_INDICATOR);
            // Number-style indicator placed on the right. Per the library's note below, start()
            // must come after every setter.
            banner.setIndicatorGravity(Banner.RIGHT);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }

        // These fields outlive this method: the dial, share and marker handlers read them after
        // binding.
        contactPhone = mCommunityInfo.getContact_telephone(); // 联系电话
        communityName = mCommunityInfo.getName(); // 小区名称
        address = mCommunityInfo.getAddress(); // 小区地址
        priceMin = mCommunityInfo.getPrice_min(); // 最小价格
        priceMax = mCommunityInfo.getPrice_max(); // 最大价格
        int totalHouses = mCommunityInfo.getTotal_houses(); // 总计房源
        int waitingHouses = mCommunityInfo.getWaiting_houses(); // 待租房源
        String intro = mCommunityInfo.getIntro(); // 家园介绍
        String longitudeS = mCommunityInfo.getLongitude(); // 经度
        String latitudeS = mCommunityInfo.getLatitude(); // 纬度

        String stationInfo = mCommunityInfo.getStation_info(); // 站房信息
        String nearbyIntro = mCommunityInfo.getNearby_intro(); // 附近介绍
        String trafficIntro = mCommunityInfo.getTraffic_intro(); // 交通信息

        final List<BookingInfoEntity.ProductListBean> mProductList = entity.getProduct_list(); // 产品列表

        // An empty station string clears the text view. The other text fields keep their layout
        // defaults when their values are empty.
        if (!TextUtils.isEmpty(stationInfo)) {
            stationInfoText.setText(stationInfo);
        } else {
            stationInfoText.setText("");
        }
        if (!TextUtils.isEmpty(communityName)) {
            titleText.setText(communityName);
        }
        if (!TextUtils.isEmpty(address)) {
            communityNameText.setText(address);
        }
        // The counts are ints, so they are always shown, including 0. Concatenating them with an
        // empty string turns them into text.
        totalHousesText.setText(totalHouses + "");
        waitingHousesText.setText(waitingHouses + "");
        if (!TextUtils.isEmpty(intro)) {
            introText.setText(intro);
        }

        //房屋列表
        if (mProductList != null && mProductList.size() > 0) {
            productAdapter = new BookingListAdapter(this, mProductList);
            productScrollView.initDatas(productAdapter);
        }

        // 监听
        productScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // The tapped position indexes the captured entity's product list. The list passed
                // to the adapter was read from this same field.
                int productId = entity.getProduct_list().get(pos).getId();
                Intent intent = new Intent(BookingInfoActivity.this, BookingProductActivity.class);
                // The product page receives the community's type and id and the product id, with
                // an empty mobile and zero for from_type and booking_id.
                intent.putExtra("type_id", typeId);
                intent.putExtra("product_id", productId);
                intent.putExtra("mobile", "");
                intent.putExtra("from_type", 0);
                intent.putExtra("booking_id", 0);
                intent.putExtra("community_id", communityId);
                startActivity(intent);
            }
        });

        // 初始化地图
        if (!TextUtils.isEmpty(latitudeS) && !TextUtils.isEmpty(longitudeS)) {
            latitude = Double.parseDouble(latitudeS);
            longitude = Double.parseDouble(longitudeS);
        } else {
            latitude = Double.parseDouble("39.90866"); // 纬度
            longitude = Double.parseDouble("116.397367"); // 经度
        }
        // Camera target is the community, with zoom 13, tilt 30 degrees and bearing 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 13, 30, 0));
        aMap.moveCamera(cameraUpdate);
        LatLng latLng = new LatLng(latitude, longitude, false);

        // 地图添加marker
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.custom_info_window, null);
        TextView title = (TextView) infoWindow.findViewById(R.id.title);
        TextView subTitle = (TextView) infoWindow.findViewById(R.id.sub_title);
        if (!TextUtils.isEmpty(communityName)) {
            title.setText(communityName);
        }
        if (!TextUtils.isEmpty(address)) {
            subTitle.setText(address);
        }

        // An empty string is prepended to the name, so a null community name becomes the title
        // "null" instead of null. The marker click handler does not use the title when it builds
        // its intent.
        addCommunityMarker(latLng, captureViewBitmap(infoWindow), "" + communityName);

        if (!TextUtils.isEmpty(nearbyIntro)) {
            nearbyIntroText.setText(nearbyIntro);
        }

        if (!TextUtils.isEmpty(trafficIntro)) {
            trafficIntroText.setText(trafficIntro);
        }
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each click is dispatched by view id. Only the back layout, the share icon and the phone
        // layout are handled. The booking layout is registered as a listener but has no case here.
        switch (view.getId()) {
            case R.id.ll_back:
                /**
                 * 单击返回布局，结束当前页
                 */
                finish();

                break;
            case R.id.iv_share:
                /**
                 * 单击分享图标，分享链接
                 */
                if (shareInfo != null) {
                    String mainTitle = shareInfo.getMain_title(); // 主标题
                    String subTitle = shareInfo.getTitle(); // 副标题
                    String shareUrl = shareInfo.getUrl(); // 分享地址


                    // Sharing needs a non-empty URL. The title and description may still be null;
                    // the title gets an empty-string append, so null becomes "null".
                    if (!TextUtils.isEmpty(shareUrl)) {

                        ShareModel model = new ShareModel();
                        // The plain-text share body is the subtitle and the URL on separate lines.
                        // The web card uses the main title, the subtitle as its description, and
                        // the launcher icon as its thumbnail.
                        model.setText(subTitle + "\n" + shareUrl);
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(mainTitle + ""); //标题
                        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                        web.setDescription(subTitle);//描述
                        model.setWeb(web);
                        ShareUtils.share(this, model, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // Only errors are reported to the user. Start, result and cancel
                                // callbacks do nothing.
                                Toast.makeText(BookingInfoActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        });
                    } else {
                        ToastUtils.show(this, "分享失败");
                    }
                } else {
                    ToastUtils.show(this, "暂无分享内容");
                }


                break;
            case R.id.ll_phone_ask:
                /**
                 * 单击电话咨询布局，拨打电话
                 */
                DialUtil.dial(this, contactPhone);
                break;
        }
    }
}
