/*
 * Shows one community's detail screen. onCreate reads the community id from the launching Intent,
 * attaches the map view, finds the views, wires listeners and requests the community record. The
 * response is parsed into fields (image url, name, coordinates, address) and bound into the text
 * views, the horizontal house strip and a map marker drawn from an inflated layout. Those fields
 * are read again later: the "more" link forwards the coordinates to RentAHouseActivity, a marker
 * tap opens AroundMapActivity, and tapping the image previews imageUrl. A one-shot location
 * request fills currentLatitude and currentLongitude, and scrolling fades the title bar from
 * transparent to opaque white.
 */
package com.galrono.ulive_client.activity.home;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galrono.ulive_client.adapter.HouseInfoAdapter;
import com.galrono.ulive_client.api.CommunityInfoRequest;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.CommunityInfoEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ImageUtils;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.CommunityHorizontalScrollView;
import com.galrono.ulive_client.widget.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 社区详情
 */

public class CommunityDetailActivity extends Activity implements View.OnClickListener,AMapLocationListener{

    // 地图先关
    private AMap aMap;
    private LinearLayout backLayout;
    private RelativeLayout titleLayout,houseDetailLayout;
    private SimpleDraweeView communityImage;
    private TextView regionalCommunityText,regionalNameText,
            houseTotalText,houseRentText,introText,nearbyIntroText,trafficIntroText,
            moreText;

    private LocalMedia selectedMedia;
    private CustomScrollView scrollView;
    /**
     * Stays 0 when the launching Intent has no "community_id" extra, and that 0 is then sent in
     * the request.
     */
    private int communityId;
    private String imageUrl;//图片url
    private String communityName;//社区名字
    /**
     * Map centre. bindCommunityInfo replaces it with the record's coordinates, or with these same
     * fixed values when either coordinate is empty.
     */
    private double centerLatitude = 39.908660;//默认位置纬度
    private double centerLongitude = 116.397367;//默认位置经度
    /**
     * Coordinate strings as received from the server, forwarded unchanged in Intents. They stay
     * null until bindCommunityInfo runs, so a tap before the response arrives sends null extras.
     */
    private String latitudeText;
    private String longitudeText;
    private HouseInfoAdapter houseListAdapter;
    /**
     * Scroll distance, in the same pixel units as the scroll offset, over which the title bar goes
     * from fully transparent to fully opaque.
     */
    private int fadeDistance = 400;
    private CommunityHorizontalScrollView horizontalScrollView;

    private String address;
    private TextureMapView mapView = null;
    private Marker marker = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    /**
     * Set by a successful onLocationChanged. If still empty when the marker is tapped, they are
     * set from stored preferences with fixed defaults.
     */
    private String currentLatitude = "";//纬度
    private String currentLongitude = "";//经度
    /**
     * Reused for the image preview. It is cleared on each tap, so it holds exactly one item when
     * handed to PictureSelector.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        if(getIntent()!=null){
            communityId = getIntent().getIntExtra("community_id",0);
        }
        mapView = (TextureMapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // Order matters: setListeners needs the views found here, and loadCommunityInfo binds the
        // response into these views and aMap.
        initViews();
        setListeners();
        loadCommunityInfo();
    }

    private void setListeners() {

        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(CustomScrollView view, int x, int y, int oldX, int oldY) {
                // Each scroll event starts a thread that launches ScrollPositionTask with the
                // offset as a string. The task hands the value back through onPostExecute, which
                // AsyncTask delivers on the main thread, where the title view is changed.
                new Thread() {
                    @Override
                    public void run() {
                        new ScrollPositionTask().execute(y + "");
                    }
                }.start();
            }
        });

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // tenancy_type and communityDetail_tag are fixed values. The coordinates are the
                // server strings from bindCommunityInfo.
                Intent intent = new Intent(CommunityDetailActivity.this,RentAHouseActivity.class);
                intent.putExtra("tenancy_type",0);
                intent.putExtra("community_id",communityId);
                intent.putExtra("longitude",longitudeText);
                intent.putExtra("latitude",latitudeText);
                intent.putExtra("communityDetail_tag",1);
                startActivity(intent);
            }
        });
    }
    /**
     * Carries the scroll offset as a string: doInBackground returns its first argument unchanged,
     * and onPostExecute trims it, parses it and applies the alpha.
     */
    private class ScrollPositionTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return firstOf(params);
        }

        @Override
        protected void onPostExecute(String str) {
            applyScrollPosition(str);
        }

        protected void applyScrollPosition(final String str) {
            String dataStr = str.trim();
            // The input always comes from an int concatenated with "", so it parses.
            int scrollY = Integer.parseInt(dataStr);
            updateTitleAlpha(scrollY);
        }

        protected String firstOf(String... param) {
            return param[0];
        }
    }

    /**
     * Title background alpha is linear in the scroll offset. For example, with fadeDistance 400,
     * scrollY 200 gives 200/400*255 = 127.5, cast to 127, which is half-transparent white. Offsets
     * up to 3 stay fully transparent and offsets past 400 are fully opaque.
     */
    private void updateTitleAlpha(int scrollY) {
        if(scrollY<=3){
            titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        }else if(scrollY>3 && scrollY<=fadeDistance){
            // The float cast comes before the division; integer division would give 0 for every
            // offset below fadeDistance.
            float alpha = ((float)scrollY/fadeDistance)*255;
            titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        }else {
            titleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        houseDetailLayout = (RelativeLayout) findViewById(R.id.rl_house_detail);
        houseDetailLayout.setFocusable(true);
        houseDetailLayout.setFocusableInTouchMode(true);
        houseDetailLayout.requestFocus();
        titleLayout = (RelativeLayout)findViewById(R.id.rl_title);
        backLayout = (LinearLayout)findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);

        scrollView = (CustomScrollView)findViewById(R.id.sv_content);
        communityImage = (SimpleDraweeView)findViewById(R.id.iv_community_img);
        regionalCommunityText = (TextView)findViewById(R.id.tv_regional_community);
        regionalNameText = (TextView)findViewById(R.id.tv_regional_name);
        houseTotalText = (TextView)findViewById(R.id.tv_house_total);
        houseRentText = (TextView)findViewById(R.id.tv_house_rent);
        introText = (TextView)findViewById(R.id.tv_intro);
        nearbyIntroText = (TextView)findViewById(R.id.tv_nearby_intro);
        trafficIntroText = (TextView)findViewById(R.id.tv_traffic_intro);
        moreText = (TextView)findViewById(R.id.tv_more);
        horizontalScrollView = (CommunityHorizontalScrollView)findViewById(R.id.id_horizontalScrollView);

        communityImage.setOnClickListener(this);

        // The map is fetched once. Rotation gestures are off, so the bearing 0 set in
        // bindCommunityInfo stays.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setRotateGesturesEnabled(false);
        }

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.getTitle();
                // Falls back to the stored "longitude"/"latitude" preferences, with fixed
                // defaults, when no location fix has arrived yet.
                if(TextUtils.isEmpty(currentLongitude) || TextUtils.isEmpty(currentLatitude)){
                    currentLongitude = SpUtils.getString(CommunityDetailActivity.this, "longitude", "116.027116");//经度
                    currentLatitude = SpUtils.getString(CommunityDetailActivity.this, "latitude", "40.474923");//纬度

                }
                // Passes the community's own coordinates, not the device location.
                AroundMapActivity.start(CommunityDetailActivity.this,communityName,address,longitudeText,latitudeText);

                // Returning false leaves the tap to the map's default marker handling as well.
                return false;
            }
        });

        // Only one fix is requested, and onLocationChanged receives it through this listener.
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationOption.setOnceLocation(true);
        // 设置首次定位是否等待GPS定位模式成功来选择结果
        locationOption.setOnceLocationLatest(true);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();// 启动定位

    }


    /**
     * 位置消息反馈
     * @param mapLocation
     */

    @Override
    public void onLocationChanged(AMapLocation mapLocation) {

        if (mapLocation != null) {
            // Error code 0 means success. On any other code, or a null location, the previous
            // values are kept and the error is only logged.
            if (mapLocation.getErrorCode() == 0) {
                currentLatitude = String.valueOf(mapLocation.getLatitude());//纬度
                currentLongitude = String.valueOf(mapLocation.getLongitude());//经度
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + mapLocation.getErrorCode() + ", errInfo:"
                        + mapLocation.getErrorInfo());
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view must receive each lifecycle call of the activity: destroy, resume, pause
        // and save state.
        mapView.onDestroy();
        if (null != locationOption) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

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
        // The map state is written into the same Bundle that mapView.onCreate receives when the
        // activity is recreated.
        mapView.onSaveInstanceState(outState);
    }

    // 将自定义view添加到地图上显示，需要将自定义view转成bitmap对象
    public static Bitmap viewToBitmap(View view){
        // The view is inflated without a parent and never attached, so it is measured with
        // UNSPECIFIED to take its content size. It is then laid out at the origin so the drawing
        // cache has those bounds to render into the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 在指定位置添加marker
     * @param latLng
     * @param bitmap
     * @param title
     * @return
     */
    private Marker addMarker(LatLng latLng, Bitmap bitmap, String title) {
          /* 向地图添加Marker */
        if(null!=aMap && null!=latLng) {
            // Anchor (0.5, 1.0) puts the bottom centre of the bitmap on the position. The info
            // window is off because the bitmap itself shows the name and address. The result is
            // also kept in the marker field, and null is returned when the map or position is
            // missing.
            marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1.0f)
                    .position(latLng)
                    .title(title)
                    .infoWindowEnable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            return marker;
        }else{
            return null;
        }
    }

    private void loadCommunityInfo() {

        // HttpListener delivers an ErrorObject on failure and a RequestWrapEntity on success; the
        // casts below rely on that.
        new CommunityInfoRequest().communityInfo(communityId, new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Object errMsg) {
                ErrorObject errorObj = (ErrorObject) errMsg;
                handleError(errorObj);
            }

            @Override
            public void onSuccess(Object obj) {
                RequestWrapEntity wrapEntity = (RequestWrapEntity)obj;
                handleSuccessEntity(wrapEntity);
            }

            public void handleError(ErrorObject errorObj) {
                ToastUtils.showToast(CommunityDetailActivity.this, "加载失败");
            }

            public void handleSuccessEntity(RequestWrapEntity wrapEntity) {
                String data = wrapEntity.getData();
                int err_no = wrapEntity.getErr_no();
                String errMsg = wrapEntity.getErr_msg();
                // err_no 0 means the data field holds the community JSON. Any other value shows
                // the server's message as a toast and binds nothing.
                if (err_no == 0) {
                    bindCommunityInfo(data);
                } else {
                    ToastUtils.showToast(CommunityDetailActivity.this, "" + errMsg);
                }
            }

        });
    }

    private void bindCommunityInfo(String data) {
        CommunityInfoEntity instance = JSON.parseObject(data,CommunityInfoEntity.class);
        imageUrl = instance.getImage();
        communityName = instance.getName();
        latitudeText = instance.getLatitude();
        longitudeText = instance.getLongitude();
        address = instance.getAddress();
        String associateText = instance.getAssociate_name();
        int houseTotal = instance.getHouse_total();
        int houseRent = instance.getHouse_rent();
        String introC = instance.getIntro();
        String nearbyIntro = instance.getNearby_intro();
        String trafficIntro = instance.getTraffic_intro();
        final List<CommunityInfoEntity.HouseListsBean> houseLists = instance.getHouse_lists();

        if(!TextUtils.isEmpty(imageUrl)){
            // The image is loaded resized to 200 by 100; a bundled placeholder is used when the
            // url is empty.
            ImageUtils.loadResizedImage(communityImage,imageUrl,200,100);
        }else {
            ImageLoader2.loadResourceResized(communityImage, R.mipmap.img_big, null);
        }
        if(!TextUtils.isEmpty(communityName)){
            regionalCommunityText.setText(communityName);
        }else{
            regionalCommunityText.setText("");
        }
        if(!TextUtils.isEmpty(associateText)){
            regionalNameText.setText(associateText);
        }else{
            regionalNameText.setText("");
        }
        // The counts are ints, so they are always shown, suffixed with "间".
        houseTotalText.setText(houseTotal + "间");
        houseRentText.setText(houseRent + "间");
        if(!TextUtils.isEmpty(introC)){
            introText.setText(Html.fromHtml(introC));
        }else {
            introText.setText("");
        }
        if(!TextUtils.isEmpty(nearbyIntro)){
            nearbyIntroText.setText(Html.fromHtml(nearbyIntro));
        }else {
            nearbyIntroText.setText("");
        }
        if(!TextUtils.isEmpty(trafficIntro)){
            // String concatenation turns the Spanned into plain text, so only the text of
            // trafficIntro is kept, not its HTML styling.
            trafficIntroText.setText("交通：" + Html.fromHtml(trafficIntro));
        }else {
            trafficIntroText.setText("交通：");
        }

        // The strip is filled only for a non-empty list; the click listener is set either way.
        if(houseLists!=null && houseLists.size()>0) {
            houseListAdapter = new HouseInfoAdapter(this,houseLists);
            horizontalScrollView.initDatas(houseListAdapter);
        }
        horizontalScrollView.setOnItemClickListener(new CommunityHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // position indexes into the same final list that was given to the adapter.
                int houseId = houseLists.get(position).getHouse_id();

                Intent intent = new Intent(CommunityDetailActivity.this,HouseDetailActivity.class);
                // Fixed extras for HouseDetailActivity; only house_id varies.
                intent.putExtra("type_id",1);
                intent.putExtra("house_id",houseId);
                intent.putExtra("mobile","");
                intent.putExtra("from_type",0);
                intent.putExtra("booking_id",0);
                startActivity(intent);
            }
        });


        // If either coordinate is empty, both fall back to the defaults. Otherwise both strings
        // are parsed, so a malformed value throws NumberFormatException.
        if(TextUtils.isEmpty(latitudeText) || TextUtils.isEmpty(longitudeText)){
            centerLatitude = Double.parseDouble("39.908660");
            centerLongitude = Double.parseDouble("116.397367");
        }else{
            centerLatitude = Double.parseDouble(latitudeText);
            centerLongitude = Double.parseDouble(longitudeText);
        }
        // The camera is centred at zoom 13, tilt 30 and bearing 0.
        CameraUpdate cameraUpate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(centerLatitude,centerLongitude), 13f, 30, 0));
        aMap.moveCamera(cameraUpate);
        LatLng latLng = new LatLng(centerLatitude,centerLongitude,false);

        final View view = LayoutInflater.from(this).inflate(R.layout.custom_info_window, null);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        TextView subTitleText = (TextView) view.findViewById(R.id.sub_title);
        // Empty name or address leaves the layout's own text in place.
        if(!TextUtils.isEmpty(communityName)){
            titleText.setText(communityName);
        }
        if(!TextUtils.isEmpty(address)){
            subTitleText.setText(address);
        }
        // communityName + "" makes the title the text "null" when the name is null.
        addMarker(latLng,viewToBitmap(view),communityName+"");//添加marker

    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. The image tap previews imageUrl at index 0 of the one-item list.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.iv_community_img:
                selectedMedia = new LocalMedia();
                selectedMedia.setPath(imageUrl);
                mediaList.clear();
                mediaList.add(selectedMedia);
                PictureSelector.create(CommunityDetailActivity.this).externalPicturePreview(0, mediaList);
                break;
            default:
                break;
        }
    }
}
