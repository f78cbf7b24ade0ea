/*
 * Shows a full-screen popup that lists service cities and lets the user pick one from the list or
 * take the city found by the AMap location SDK. The city list comes from a HomeSearchInfoEntity
 * cached on storage under sSaveSearchInfo, or from HomeSearchInfoRequest when nothing is cached. A
 * successful response is parsed with fastjson and cached again. Location callbacks match the
 * device's city code against city_lists and fall back to the first listed city, updating the
 * header and the city fields. Every chosen city is saved through SpUtils under the keys city_name,
 * city_id, city_code, longitude and latitude. It is also put into the shared params map and passed
 * to the listeners registered with currentCity and selectCity, which the handlers call directly
 * and so must be set before the popup is used.
 */
package com.galrono.ulive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.CityListAdapter;
import com.galrono.ulive_client.api.HomeSearchInfoRequest;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.LocationUtil;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Storage key used by CommonUtil2 to save and reload the parsed city data, so a later popup
     * can skip the network request.
     */
    private static final String sSaveSearchInfo = "ulive_client_save_search_info";
    /**
     * 当前上下文
     */
    private Context mCtx;
    private LayoutInflater mLayoutInflater;
    // 标题头部
    private TitleBarLayout tb_layout;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both views live in the adapter header built by setHeaderView and stay null until initViews
     * has run.
     */
    private TextView tv_location_city, tv_open_location;
    /**
     * The city name, id, code and coordinates are filled by the location callbacks and by a list
     * pick. A tap on the located-city header saves and reports them.
     */
    private String city_name_data = "";
    /**
     * Seeded from the saved city_id in initViews and sent as the request argument. In memory, -1
     * marks a failed fix with no list loaded and -11 marks a successful fix while no list was
     * loaded; preferences get 0 in both cases.
     */
    private int city_id_data = 0;
    private String city_code = "";
    private String longitude = "";
    private String latitude = "";

    private CityListAdapter changeCityAdapter;
    private RecyclerView mRecyclerView;
    private HomeSearchInfoEntity homeSearchInfoEntity;
    /**
     * The list from the last parsed entity. Location callbacks match against it, and a failed
     * request does not clear it.
     */
    private List<HomeSearchInfoEntity.CityListsBean> city_lists;
    /**
     * The adapter keeps this same list object, so updates clear and refill it in place and then
     * notify, rather than replacing it.
     */
    private List<HomeSearchInfoEntity.CityListsBean> mList = new ArrayList<>();
    private LoadStateLayout lf_load_fail;

    private OnCurrentCityClickListener mOnCurrentCityClickListener;
    private OnSelectCityClickListener mOnSelectCityClickListener;
    private OnOpenLocationClickListener mOnOpenLocationClickListener;

    /**
     * One map is reused for every report. Each path puts the same four keys, so listeners always
     * receive this instance holding the latest values.
     */
    Map<String, Object> params = new HashMap<>();

    public SelectCityPopWindow(Context mCtx) {
        this.mCtx = mCtx;
        mLayoutInflater = LayoutInflater.from(mCtx);
        View contentView = mLayoutInflater.inflate(R.layout.view_select_city_pop, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //点击外部消失
        setFocusable(true);
        // The 0xb0 alpha dims whatever is behind the popup. A non-null background is also what
        // lets outside touches dismiss a PopupWindow on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        // Runs on every dismissal, including those after a pick, and reports whatever is saved in
        // preferences at that moment. So a list pick reaches onSelectCityClick first and then
        // onCurrentCityClick with the same values.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Defaults used when nothing is saved yet: the location-failed text, id 0 and
                // empty coordinates.
                String city_name = SpUtils.get(mCtx, "city_name", "定位失败");
                int city_id = SpUtils.get(mCtx, "city_id", 0);
                String longitude = SpUtils.get(mCtx, "longitude", "");
                String latitude = SpUtils.get(mCtx, "latitude", "");
                params.put("city_name", city_name);
                params.put("city_id", city_id);
                params.put("longitude", longitude);
                params.put("latitude", latitude);
                mOnCurrentCityClickListener.onCurrentCityClick(params);
            }
        });
        initViews(contentView);
    }

    private void initViews(View rootView) {
        // Read before any request starts, so the first fetch in initSDCardData uses the last saved
        // city id, or 0 when none is saved.
        city_id_data = SpUtils.get(mCtx, "city_id", 0);
        // 通过 view 找到 TitleBar
        tb_layout = (TitleBarLayout) rootView.findViewById(R.id.tb_layout);
        // 设置标题内容
        tb_layout.setTitleText("切换城市");
        tb_layout.setBackShowAndListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss already fires the dismiss listener, which reports the saved city. The
                // lines below then report the same saved values a second time.
                dismiss();
                String city_name = SpUtils.get(mCtx, "city_name", "定位失败");
                int city_id = SpUtils.get(mCtx, "city_id", 0);
                String longitude = SpUtils.get(mCtx, "longitude", "");
                String latitude = SpUtils.get(mCtx, "latitude", "");
                params.put("city_name", city_name);
                params.put("city_id", city_id);
                params.put("longitude", longitude);
                params.put("latitude", latitude);
                mOnCurrentCityClickListener.onCurrentCityClick(params);
            }
        });

        lf_load_fail = (LoadStateLayout) rootView.findViewById(R.id.lf_load_fail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fee_refreshlayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.lv_fee);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mCtx));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is bound to mList once. All later data changes go through mList plus
        // notifyDataSetChanged.
        changeCityAdapter = new CityListAdapter(mList);
        mRecyclerView.setAdapter(changeCityAdapter);

        // Must follow adapter creation because setHeaderView hands the header to
        // changeCityAdapter. The header takes adapter position 0.
        setHeaderView(mRecyclerView);
        initListeners();
        // Listeners are attached first, so a fetch started here already has the refresh layout and
        // adapter it updates.
        initSDCardData();
    }

    private void setHeaderView(RecyclerView view) {
        View header = LayoutInflater.from(mCtx).inflate(R.layout.head_change_city_item, view, false);

        tv_location_city = (TextView) header.findViewById(R.id.tv_location_city);
        tv_open_location = (TextView) header.findViewById(R.id.tv_open_location);

        tv_location_city.setOnClickListener(this);
        tv_open_location.setOnClickListener(this);

        changeCityAdapter.setHeaderView(header);

    }

    /**
     * The cached object wins whenever present. In that case the network is only used through
     * pull-to-refresh or a location callback.
     */
    public void initSDCardData() {
        //sd卡数据
        Object info = CommonUtil2.getObjectFromSd(sSaveSearchInfo);
        if (null != info) {
            // The cast assumes the stored object was written by saveObjectToSd in the success
            // callback.
            homeSearchInfoEntity = (HomeSearchInfoEntity) info;
            updateSearchInfo();
        } else {
            obtainSearchInfoFromNet();
        }
    }

    /**
     * 给控件添加监听器
     */
    private void initListeners() {

        //item 点击事件
        changeCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The header sits at adapter position 0, so row 1 maps to mList index 0.
                HomeSearchInfoEntity.CityListsBean model = mList.get(position - 1);
                String main_title = model.getName();
                int city_id = model.getId();
                // Writes the shared city_code field, which a later header tap would also save.
                city_code = model.getCity_code();
                String latitude = model.getLatitude();
                String longitude = model.getLongitude();
                SpUtils.put(mCtx, "city_name", main_title);
                SpUtils.put(mCtx, "city_id", city_id);
                SpUtils.put(mCtx, "city_code", city_code);
                SpUtils.put(mCtx, "longitude", longitude);
                SpUtils.put(mCtx, "latitude", latitude);
                params.put("city_name", main_title);
                params.put("city_id", city_id);
                params.put("longitude", longitude);
                params.put("latitude", latitude);
                mOnSelectCityClickListener.onSelectCityClick(params);
                // Stops the client so a fix arriving after the pick cannot overwrite the saved
                // city through mAMapLocationListener.
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                }
                dismiss();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Pull-to-refresh refetches with the current city_id_data, which location callbacks may
        // have changed since the popup opened.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainSearchInfoFromNet();
            }
        });
    }

    /**
     * 获取数据
     */
    private void obtainSearchInfoFromNet() {

        HomeSearchInfoRequest request = new HomeSearchInfoRequest();
        request.homeSearchInfo(city_id_data, new HttpListener<RequestWrapEntity>() {

            @Override
            public void onStart() {
                // The spinner is shown for every fetch, not only pull-to-refresh, and both result
                // callbacks turn it off.
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(RequestWrapEntity requestWrapEntity) {
                mSwipeRefreshLayout.setRefreshing(false);
                String data = requestWrapEntity.getData();
                // err_no 0 means success, and data holds the entity as a JSON string.
                if (requestWrapEntity.getErr_no() == 0) {
                    homeSearchInfoEntity = JSON.parseObject(data, HomeSearchInfoEntity.class);
                    updateSearchInfo();
                    // Saved after the UI update, so the next initSDCardData loads this response
                    // instead of calling the network.
                    CommonUtil2.saveObjectToSd(sSaveSearchInfo, homeSearchInfoEntity);
                } else {
                    // The list is emptied so stale rows do not stay under the failure message.
                    // city_lists keeps the previous cities for location matching.
                    lf_load_fail.loadingFail(-1, requestWrapEntity.getErr_msg());
                    mList.clear();
                    changeCityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject) {
                mSwipeRefreshLayout.setRefreshing(false);
                lf_load_fail.loadingFail(-1, errorObject.getError());
                mList.clear();
                changeCityAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 更新城市列表数据
     */
    private void updateSearchInfo() {
        city_lists = homeSearchInfoEntity.getCity_lists();
        mList.clear();
        mList.addAll(city_lists);

        // An empty but successful list shows the no-data message instead of a blank list.
        if (mList.size() == 0) {
            lf_load_fail.loadingFail(-1, "无数据!");
        } else {
            lf_load_fail.loadingSucess();
        }

        changeCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_city:
                // -1 and -11 are the sentinels set by the location callbacks: no fix at all, or a
                // located city while no list was loaded.
                if (city_id_data == -1) {
                    ToastUtils.show(mCtx, "定位失败");
                } else if (city_id_data == -11) {
                    ToastUtils.show(mCtx, "此城市暂未开通");
                } else {
                    // Dismissing first makes the dismiss listener report the previously saved
                    // city. The new values are then saved and reported again.
                    this.dismiss();
                    SpUtils.put(mCtx, "city_name", city_name_data);
                    SpUtils.put(mCtx, "city_id", city_id_data);
                    SpUtils.put(mCtx, "city_code", city_code);
                    SpUtils.put(mCtx, "longitude", longitude);
                    SpUtils.put(mCtx, "latitude", latitude);
                    params.put("city_name", city_name_data);
                    params.put("city_id", city_id_data);
                    params.put("longitude", longitude);
                    params.put("latitude", latitude);
                    mOnCurrentCityClickListener.onCurrentCityClick(params);
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                }
                break;
            case R.id.tv_open_location:
                // Opens the system location settings through LocationUtil with request code 0. The
                // result is not handled in this class.
                LocationUtil.openLocationSettings((Activity) mCtx, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Public so a caller can refresh the header. A disabled location service and a denied
     * permission both show the failure text and the open-location button. Otherwise the header
     * shows the last located name.
     */
    public void isShowLocationButton() {
        if (!LocationUtil.isLocationEnabled(mCtx)) {
            tv_location_city.setText("定位失败");
            tv_open_location.setVisibility(View.VISIBLE);
        } else {
            if (LocationUtil.isLocationPermissionDenied(mCtx)) {
                tv_location_city.setText("定位失败");
                tv_open_location.setVisibility(View.VISIBLE);
            } else {
                tv_location_city.setText("" + city_name_data);
                tv_open_location.setVisibility(View.GONE);
            }
        }
    }


    /**
     * From API 24, showAsDropDown with a MATCH_PARENT height can cover the anchor, so the height
     * is set to the space below it. For example, a 1920 px screen with the anchor's visible bottom
     * at 300 gives 1620.
     */
    public void showPopupWindow(View parent, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        showAsDropDown(parent, x, y);
    }

    /**
     * Recreated by each initLocation or updateLocation call after releaseLocationClient destroys
     * the previous one. It is null until one of them runs.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Listener used by initLocation. It saves the result as the current city and, when a list is
     * loaded, refetches the city data.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    String cityCode = location.getCityCode();//城市编码
                    String city = location.getCity();//城市名称
                    double longitude = location.getLongitude();//经度
                    double latitude = location.getLatitude();//纬度
                    // The raw device position goes under separate my_ keys, independent of the
                    // coordinates of the chosen city.
                    SpUtils.put(mCtx, "my_longitude", String.valueOf(longitude));
                    SpUtils.put(mCtx, "my_latitude", String.valueOf(latitude));

                    if (null != city_lists && city_lists.size() > 0) {
                        boolean isOpenCity = false;
                        // The loop does not break, so if two entries share the code the later one
                        // wins. For example, a match at index 2 and at index 5 leaves index 5's
                        // values.
                        for (int i = 0; i < city_lists.size(); i++) {
                            if (cityCode.equals(city_lists.get(i).getCity_code())) {
                                isOpenCity = true;
                                city_name_data = city_lists.get(i).getName();
                                city_id_data = city_lists.get(i).getId();
                                city_code = city_lists.get(i).getCity_code();
                                SelectCityPopWindow.this.longitude = city_lists.get(i).getLongitude();
                                SelectCityPopWindow.this.latitude = city_lists.get(i).getLatitude();
                            }
                        }
                        // With no match, the first listed city becomes the current one, and the
                        // header shows its name.
                        if (isOpenCity) {
                            tv_location_city.setText(city_name_data);
                        } else {
                            city_name_data = city_lists.get(0).getName();
                            city_id_data = city_lists.get(0).getId();
                            city_code = city_lists.get(0).getCity_code();
                            SelectCityPopWindow.this.longitude = city_lists.get(0).getLongitude();
                            SelectCityPopWindow.this.latitude = city_lists.get(0).getLatitude();
                            tv_location_city.setText("" + city_name_data);


                        }
                        // Persisted whether the city matched or fell back, and then refetched with
                        // the new city_id_data.
                        SpUtils.put(mCtx, "city_name", city_name_data);
                        SpUtils.put(mCtx, "city_id", city_id_data);
                        SpUtils.put(mCtx, "city_code", city_code);
                        SpUtils.put(mCtx, "longitude", SelectCityPopWindow.this.longitude);
                        SpUtils.put(mCtx, "latitude", SelectCityPopWindow.this.latitude);
                        obtainSearchInfoFromNet();
                    } else {
                        // No list to match against, so the located name is shown as is. Memory
                        // holds -11 while preferences get id 0.
                        tv_location_city.setText("" + city);
                        city_name_data = city;
                        city_id_data = -11;
                        city_code = "";
                        SelectCityPopWindow.this.longitude = "";
                        SelectCityPopWindow.this.latitude = "";
                        SpUtils.put(mCtx, "city_name", city_name_data);
                        SpUtils.put(mCtx, "city_id", 0);
                        SpUtils.put(mCtx, "city_code", city_code);
                        SpUtils.put(mCtx, "longitude", SelectCityPopWindow.this.longitude);
                        SpUtils.put(mCtx, "latitude", SelectCityPopWindow.this.latitude);
                    }
                    tv_open_location.setVisibility(View.GONE);
                    LogUtils.e("-----loca--", city_id_data + "");
                } else {
                    // A non-zero error code shows the open-location button. With a list loaded,
                    // the first city is saved and refetched while the header keeps the failure
                    // text.
                    tv_open_location.setVisibility(View.VISIBLE);
                    if (null != city_lists && city_lists.size() > 0) {
                        city_name_data = city_lists.get(0).getName();
                        city_id_data = city_lists.get(0).getId();
                        city_code = city_lists.get(0).getCity_code();
                        SelectCityPopWindow.this.longitude = city_lists.get(0).getLongitude();
                        SelectCityPopWindow.this.latitude = city_lists.get(0).getLatitude();
                        tv_location_city.setText("定位失败");
                        SpUtils.put(mCtx, "city_name", city_name_data);
                        SpUtils.put(mCtx, "city_id", city_id_data);
                        SpUtils.put(mCtx, "city_code", city_code);
                        SpUtils.put(mCtx, "longitude", SelectCityPopWindow.this.longitude);
                        SpUtils.put(mCtx, "latitude", SelectCityPopWindow.this.latitude);
                        obtainSearchInfoFromNet();
                    } else {
                        tv_location_city.setText("定位失败");
                        city_name_data = "";
                        city_id_data = -1;
                        city_code = "";
                        // Here longitude and latitude are the fields, because the locals of the
                        // same names exist only in the success branch.
                        longitude = "";
                        latitude = "";
                        SpUtils.put(mCtx, "city_name", city_name_data);
                        SpUtils.put(mCtx, "city_id", 0);
                        SpUtils.put(mCtx, "city_code", city_code);
                        SpUtils.put(mCtx, "longitude", longitude);
                        SpUtils.put(mCtx, "latitude", latitude);
                    }
                }
            } else {
                // A null result is handled like a failed fix with no list loaded.
                tv_open_location.setVisibility(View.VISIBLE);
                tv_location_city.setText("定位失败");
                city_name_data = "";
                city_id_data = -1;
                city_code = "";
                longitude = "";
                latitude = "";
                SpUtils.put(mCtx, "city_name", city_name_data);
                SpUtils.put(mCtx, "city_id", 0);
                SpUtils.put(mCtx, "city_code", city_code);
                SpUtils.put(mCtx, "longitude", longitude);
                SpUtils.put(mCtx, "latitude", latitude);
            }
        }
    };

    /**
     * Releasing first ensures only one client delivers callbacks. The client is started twice:
     * once after a stop with the sign-in scenario option, and again after mLocationOption replaces
     * that option. mLocationOption asks for a single latest fix with address, allows mock
     * positions, uses a 20 s HTTP timeout and disables the cache.
     */
    public void initLocation() {
        releaseLocationClient();
        //初始化client
        mLocationClient = new AMapLocationClient(mCtx);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位场景
         */
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //先停止再启动定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果：
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置http超时时间
        mLocationOption.setHttpTimeOut(20000);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Listener used by updateLocation. It matches and falls back like mAMapLocationListener but
     * only updates the fields and header. It saves only the my_ coordinates, not the selected
     * city, and it never refetches.
     */
    AMapLocationListener mAMapLocationListener_update = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    String cityCode = location.getCityCode();//城市编码
                    String city = location.getCity();//城市名称
                    double longitude = location.getLongitude();//经度
                    double latitude = location.getLatitude();//纬度
                    SpUtils.put(mCtx, "my_longitude", String.valueOf(longitude));
                    SpUtils.put(mCtx, "my_latitude", String.valueOf(latitude));

                    if (null != city_lists && city_lists.size() > 0) {
                        boolean isOpenCity = false;
                        for (int i = 0; i < city_lists.size(); i++) {
                            if (cityCode.equals(city_lists.get(i).getCity_code())) {
                                isOpenCity = true;
                                city_name_data = city_lists.get(i).getName();
                                city_id_data = city_lists.get(i).getId();
                                city_code = city_lists.get(i).getCity_code();
                                SelectCityPopWindow.this.longitude = city_lists.get(i).getLongitude();
                                SelectCityPopWindow.this.latitude = city_lists.get(i).getLatitude();
                            }
                        }
                        if (isOpenCity) {
                            tv_location_city.setText(city_name_data);
                        } else {
                            city_name_data = city_lists.get(0).getName();
                            city_id_data = city_lists.get(0).getId();
                            city_code = city_lists.get(0).getCity_code();
                            SelectCityPopWindow.this.longitude = city_lists.get(0).getLongitude();
                            SelectCityPopWindow.this.latitude = city_lists.get(0).getLatitude();
                            // The fallback city is only held in memory until the user taps the
                            // header, which then saves it.
                            tv_location_city.setText("" + city_name_data);
                        }
                    } else {
                        tv_location_city.setText("" + city);
                        city_name_data = city;
                        city_id_data = -11;
                        city_code = "";
                        SelectCityPopWindow.this.longitude = "";
                        SelectCityPopWindow.this.latitude = "";
                    }
                    tv_open_location.setVisibility(View.GONE);
                } else {
                    tv_open_location.setVisibility(View.VISIBLE);
                    if (null != city_lists && city_lists.size() > 0) {
                        city_name_data = city_lists.get(0).getName();
                        city_id_data = city_lists.get(0).getId();
                        city_code = city_lists.get(0).getCity_code();
                        SelectCityPopWindow.this.longitude = city_lists.get(0).getLongitude();
                        SelectCityPopWindow.this.latitude = city_lists.get(0).getLatitude();
                        tv_location_city.setText("定位失败");
                    } else {
                        tv_location_city.setText("定位失败");
                        city_name_data = "";
                        city_id_data = -1;
                        city_code = "";
                        // As in the other listener, these names refer to the fields because no
                        // locals are in scope here.
                        longitude = "";
                        latitude = "";
                    }
                }
            } else {
                tv_open_location.setVisibility(View.VISIBLE);
                tv_location_city.setText("定位失败");
                city_name_data = "";
                city_id_data = -1;
                city_code = "";
                longitude = "";
                latitude = "";
            }
        }
    };

    /**
     * Same client setup as initLocation, but with the update listener. A fix refreshes the header
     * and fields without changing the saved selection.
     */
    public void updateLocation() {
        releaseLocationClient();
        //初始化client
        mLocationClient = new AMapLocationClient(mCtx);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener_update);
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位场景
         */
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //先停止再启动定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果：
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置http超时时间
        mLocationOption.setHttpTimeOut(20000);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stops the client and then destroys it. Setting the field to null lets the pick handlers skip
     * stopLocation once the client is gone.
     */
    private void releaseLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Receives the shared params map holding city_name as a String, city_id as an Integer, and
     * longitude and latitude as Strings.
     */
    public interface OnCurrentCityClickListener {
        void onCurrentCityClick(Map<String, Object> params);
    }

    /**
     * Must be set before the popup is dismissed or its header is tapped, because those paths call
     * the listener directly.
     */
    public void currentCity(OnCurrentCityClickListener onCurrentCityClickListener) {
        this.mOnCurrentCityClickListener = onCurrentCityClickListener;
    }

    public interface OnSelectCityClickListener {
        void onSelectCityClick(Map<String, Object> params);
    }

    /**
     * Must be set before a list row is tapped, because the item handler calls it directly.
     */
    public void selectCity(OnSelectCityClickListener onSelectCityClickListener) {
        this.mOnSelectCityClickListener = onSelectCityClickListener;
    }

    public interface OnOpenLocationClickListener {
        void onOpenLocationClick(boolean isOpen);
    }

    public void openLocation(OnOpenLocationClickListener onOpenLocationClickListener) {
        this.mOnOpenLocationClickListener = onOpenLocationClickListener;
    }
}
