/*
 * Shows a paged, filterable list of rental listings for the city id stored in preferences,
 * starting from filter presets passed in the launching Intent. Three filter popups, a price-sort
 * toggle, the search screen and pull-to-refresh all follow one pattern: they set pageIndex to 1
 * and refreshFlag to true, then call requestHomeInfo. requestHomeInfo turns the current filter
 * fields into a paged network request, and handleHomeInfo either replaces or appends the result
 * and sets the list footer. Filter options for the popups come from a disk cache or a network
 * request, and trading areas come from a second request. A one-shot AMap location fix supplies the
 * coordinates used for "附近" (nearby) searches.
 */
package com.galrono.ulive_client.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.HomeListAdapter;
import com.galrono.ulive_client.api.HomeInfoRequest;
import com.galrono.ulive_client.api.HomeSearchInfoRequest;
import com.galrono.ulive_client.api.HomeTradingAreaRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.HomeInfoEntity;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.TradingAreaEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.widget.LocationPopWindow;
import com.galrono.ulive_client.widget.MorePopWindow;
import com.galrono.ulive_client.widget.UnlimitedPopWindow;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Listing screen that owns the filter state, the paging counters and the location client; every
 * list reload goes through requestHomeInfo.
 */
public class RentAHouseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which the parsed HomeSearchInfoEntity is cached through CommonUtil2. It is cleared
     * when a new filter-option request starts or fails, and rewritten after a successful response.
     */
    private static final String SAVE_SEARCH_INFO_KEY = "ulive_client_save_search_info";
    private static final String defaultSearchHint = "请输入区域、商圈、社区名称";  //输入查询内容

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView searchNameText; //搜索
    private HomeListAdapter adapter;
    private HomeInfoEntity homeInfo; //房源列表信息
    private HomeSearchInfoEntity searchInfo; //搜索信息
    private UnlimitedPopWindow unlimitedPopWindow; //不限
    private LocationPopWindow locationPopWindow; //位置
    private MorePopWindow morePopWindow; //更多

    private LinearLayout unlimitedLayout;
    private LinearLayout locationLayout;
    private LinearLayout moreLayout;
    private TextView unlimitedText, locationText, moreText;

    private LinearLayout priceLayout; //价格点击
    private TextView priceText;
    private ImageView priceIcon;

    /**
     * The selection lists below stay null until a popup's reset or confirm callback fills them.
     * While a list is null, requestHomeInfo falls back to the matching Intent preset field, or to
     * a single 0.
     */
    private List<Integer> apartmentTypeIds;  //公寓类型
    private List<Integer> rentStyleIds;      //房源类型
    private List<Integer> shareAHouseIds;    //合租类型
    private List<Integer> brandApartmentIds; //品牌公寓
    /**
     * Area ids and name chosen in the location popup. A districtName of "附近" switches the request
     * to coordinate-based search with city id 0.
     */
    private int countyId;
    private int districtId;
    private String districtName;
    /**
     * Rent bounds from the "more" popup; 0 for both means no bound was chosen.
     */
    private int startRent;
    private int endRent;
    private List<Integer> houseFeatureIds;
    private List<Integer> houseDirectionIds;
    private List<Integer> decorationIds;
    private double longitude; //经度
    private double latitude;  //纬度

    /**
     * City id read from SharedPreferences, defaulting to 0. It is sent with the list,
     * filter-option and trading-area requests.
     */
    private int cityId;
    private int typeId; //公寓类型
    /**
     * Intent presets: -1 means no preset, and then a single 0 is sent in the matching id array.
     */
    private int featureId;
    private int directionId;
    private int decorateId;
    /**
     * Coordinates passed in as strings. They are used instead of the device fix only when
     * communityDetailTag is 1.
     */
    private String intentLongitude;//经度
    private String intentLatitude;//纬度
    //通过intent传递过来的数据
    private int companyId; //品牌公寓
    private String searchName = ""; //查询内容
    /**
     * Overwritten in initTitleBar by the "tenancy_type" extra, which defaults to 0 when absent.
     */
    private int tenancyType = 1; //0：不限 1：整租 2：合租
    private int communityId = 0; //查看房源通过社区
    private int communityDetailTag = 0; //通过社区详情查找

    private ImageView backIcon;
    private LinearLayout searchLayout;
    private ImageView locationIcon;

    /**
     * Not read by this class; the request only receives pageIndex.
     */
    int pageSize = 10;
    private List<HomeInfoEntity.HouseListsBean> houseList = new ArrayList<>();
    /**
     * Paging state: pageIndex is the page being requested and totalPages comes from the last
     * response. refreshFlag true means the next response replaces houseList, and false means it is
     * appended.
     */
    private int pageIndex = 1; //默认开始的页数
    private int totalPages = 1; //共有几页
    private Boolean refreshFlag = true;
    /**
     * Empty except after choosing "附近", when it holds "longitude,latitude".
     */
    private String locationParam = ""; //附近，or 全市
    /**
     * Empty until the first price tap, then alternates between "order" and "reverse".
     */
    private String orderParam = ""; //正序《order》or 逆序《reverse》
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Stores the coordinates of a successful fix (error code 0) and logs any other result. The
     * stored values stay 0.0 until the first success.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                } else {
                    Log.e("------AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_a_house;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // Must be read before the requests started at the end of this method, since all three send
        // cityId.
        cityId = SpUtils.getInt(this, "city_id", 0); //cityId

        //通过Intent传值过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            // Left null when the extra is missing; requestHomeInfo then sends an empty string.
            searchName = intent.getStringExtra("search_name");
            tenancyType = intent.getIntExtra("tenancy_type", 0);
            typeId = intent.getIntExtra("type_id", 0);    //公寓类型
            featureId = intent.getIntExtra("feature_id", -1);
            // The direction and decoration presets arrive under the keys "direction_south" and
            // "decorate_jing".
            directionId = intent.getIntExtra("direction_south", -1);
            decorateId = intent.getIntExtra("decorate_jing", -1);
            communityId = intent.getIntExtra("community_id", 0);
            communityDetailTag = intent.getIntExtra("communityDetail_tag", 0);

            intentLongitude = intent.getStringExtra("longitude");//房源经度
            intentLatitude = intent.getStringExtra("latitude");//房源纬度
            companyId = intent.getIntExtra("company_id", 0);
        }

        backIcon = (ImageView) findViewById(R.id.iv_back);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchNameText = (TextView) findViewById(R.id.tv_search_name);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        backIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        if (!TextUtils.isEmpty(searchName)) {
            searchNameText.setText("" + searchName);
        } else {
            searchNameText.setText(defaultSearchHint);
        }

        unlimitedLayout = (LinearLayout) findViewById(R.id.ll_unlimited_layout);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location_layout);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more_layout);
        unlimitedText = (TextView) findViewById(R.id.tv_unlimited);
        locationText = (TextView) findViewById(R.id.tv_location);
        moreText = (TextView) findViewById(R.id.tv_more);

        priceLayout = (LinearLayout) findViewById(R.id.ll_price_layout);
        priceText = (TextView) findViewById(R.id.tv_price);
        priceIcon = (ImageView) findViewById(R.id.iv_price);

        unlimitedLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);

        //初始化各种view
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fee_refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.lv_fee);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Order matters below: setListeners needs the adapter, and the popups must exist before
        // initSearchInfo and requestTradingArea, whose responses fill them. initSearchInfo also
        // issues the first list request with refreshFlag still true.
        adapter = new HomeListAdapter(houseList, this);
        recyclerView.setAdapter(adapter);

        //listview的下拉刷新+加载更多+子条目点击
        setListeners();
        //初始化popWindow
        initPopWindows();
        //请求筛选中需要的数据
        initSearchInfo();
        //请求位置想要的数据
        requestTradingArea();
        //初始化定位
        initLocation();
    }

    /**
     * Wires infinite scroll, item clicks and pull-to-refresh. Each path that reloads ends in
     * requestHomeInfo.
     */
    private void setListeners() {
        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        //上拉加载更多
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // Ignores scroll-end events while a page is loading or after the last page has
                // been shown.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading && adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.NoMoreData) {
                    // The page counter is advanced before the bound check. Example: with
                    // totalPages 3 and pageIndex 3, it becomes 4 and the method returns with a
                    // Normal footer. It stays advanced until a refresh or filter resets it to 1.
                    refreshFlag = false;
                    pageIndex++;
                    if (houseList.size() == 0 || pageIndex > totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        return;
                    }
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                    // Fetches the next page after a 500 ms delay, with the Loading footer already
                    // showing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestHomeInfo();
                        }
                    }, 500);
                }
            }
        });
        //进入详情页
        adapter.setOnItemClickListener(new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A type_id of 1 opens the house detail screen by house_id. Any other value opens
                // the product booking screen by product_id and community_id. Both pass an empty
                // mobile and zero from_type and booking_id.
                int type = houseList.get(position).getType_id();
                int house_id = houseList.get(position).getHouse_id();
                int product_id = houseList.get(position).getProduct_id();  //公寓id
                int community_id = houseList.get(position).getCommunity_id();
                if (type == 1) { //租客房源
                    Intent intent = new Intent(RentAHouseActivity.this, HouseDetailActivity.class);
                    intent.putExtra("type_id", type);
                    intent.putExtra("house_id", house_id);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    startActivity(intent);
                } else { //公寓产品
                    Intent intent = new Intent(RentAHouseActivity.this, BookingProductActivity.class);
                    intent.putExtra("type_id", type);
                    intent.putExtra("product_id", product_id);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    intent.putExtra("community_id", community_id);

                    startActivity(intent);
                }
            }
        });
        //监听滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1; //复位
                // Makes handleHomeInfo clear the list instead of appending to it.
                refreshFlag = true;
                requestHomeInfo();
            }
        });
    }

    //搜索筛选中需要的数据
    private void initSearchInfo() {
        //先读取缓存的筛选数据，否则重新请求
        Object object = CommonUtil2.getObjectFromSd(SAVE_SEARCH_INFO_KEY);
        // The cached entity is applied only when homeInfo already holds a list response; otherwise
        // the filter options are requested again. On first entry homeInfo is still null here, so
        // the request path runs.
        if (object != null) {
            searchInfo = (HomeSearchInfoEntity) object;
            if (homeInfo != null) {
                applySearchInfo();
            } else {
                requestSearchInfo();
            }
        } else {
            requestSearchInfo();
        }
        // Runs regardless of the branch above, so the first list request does not wait for the
        // filter options.
        requestHomeInfo();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {
        // Unregisters, stops and destroys the client, then nulls it, so a second call does
        // nothing.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    //请求列表信息
    private void requestHomeInfo() {
        // Copies the current filter fields into one request. Each id array is built from its popup
        // selection when that is non-null, otherwise from the Intent preset, otherwise as [0]. A
        // popup selection that is an empty list yields an empty array, not [0].
        HomeInfoRequest homeInfoReq = new HomeInfoRequest();
        int disId = districtId;
        String loaParam = locationParam;
        String houseAd = searchName;  //搜索内容
        if (searchName == null) {
            houseAd = "";
        }
        int  couId = countyId;
        int minRent = startRent;
        int maxRent = endRent;
        JSONArray houDirIds = new JSONArray();
        // Example: with houseDirectionIds null and directionId 2 the array is [2]; with
        // directionId -1 it is [0].
        if (houseDirectionIds != null) { //弹窗中的朝向筛选
            for (int i = 0; i < houseDirectionIds.size(); i++) {
                houDirIds.put(houseDirectionIds.get(i));
            }
        } else { //附近——朝向
            if (directionId != -1) {
                houDirIds.put(directionId);
            } else {
                houDirIds.put(0);
            }
        }
        JSONArray shaHouIds = new JSONArray();
        // Shared-housing ids have no Intent preset, so only the popup list or [0] is used.
        if (shareAHouseIds != null) {
            for (int i = 0; i < shareAHouseIds.size(); i++) {
                shaHouIds.put(shareAHouseIds.get(i));
            }
        } else {
            shaHouIds.put(0);
        }

        JSONArray houFeaIds = new JSONArray();
        if (houseFeatureIds != null) {
            for (int i = 0; i < houseFeatureIds.size(); i++) {
                houFeaIds.put(houseFeatureIds.get(i));
            }
        } else {
            if (featureId != -1) {
                houFeaIds.put(featureId);
            } else {
                houFeaIds.put(0);
            }
        }

        int renType = tenancyType;
        // A nearby search sends city id 0 and relies on locationParam's coordinates instead.
        int cy_id = "附近".equals(districtName) ? 0 : cityId;
        int apaType = typeId;
        String lParam = orderParam;
        JSONArray brandIds = new JSONArray();
        if (brandApartmentIds != null) {
            for (int i = 0; i < brandApartmentIds.size(); i++) {
                brandIds.put(brandApartmentIds.get(i));
            }
        } else {
            // A company id of 0 means no brand was passed in, so [0] is sent.
            if (companyId != 0) {
                brandIds.put(companyId);
            } else {
                brandIds.put(0);
            }
        }
        JSONArray decIds = new JSONArray();
        if (decorationIds != null) {
            for (int i = 0; i < decorationIds.size(); i++) {
                decIds.put(decorationIds.get(i));
            }
        } else {
            if (decorateId != -1) {
                decIds.put(decorateId);
            } else {
                decIds.put(0);
            }
        }

        int comId = communityId;

        homeInfoReq.homeInfo(pageIndex, disId, loaParam, houseAd, couId, minRent, maxRent, houDirIds, shaHouIds, houFeaIds, renType, cy_id, apaType, lParam, brandIds, decIds, comId, "image", new HttpListener() {
            @Override
            public void onSuccess(Object o) {
                RequestWrapEntity wrapEntity = (RequestWrapEntity) o;
                handleResponse(wrapEntity);
            }

            @Override
            public void onFailure(Object o) {
                ErrorObject error = (ErrorObject) o;
                handleError(error);
            }

            @Override
            public void onStart() {
                // Shows the spinner when the request begins; both outcomes hide it again.
                refreshLayout.setRefreshing(true);
            }

            public void handleResponse(RequestWrapEntity wrapEntity) {
                refreshLayout.setRefreshing(false);
                String data = wrapEntity.getData();
                int errNo = wrapEntity.getErr_no();
                // err_no 0 means success. Any other code shows the server message and empties the
                // list, as a transport failure does below.
                if (errNo == 0) {
                    homeInfo = JSON.parseObject(data, HomeInfoEntity.class);
                    handleHomeInfo(); //处理返回的数据
                } else { //后台返回错误码
                    showLoadFail(-1, wrapEntity.getErr_msg());
                    houseList.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                }
            }

            public void handleError(ErrorObject error) {
                refreshLayout.setRefreshing(false);
                showLoadFail(-1, error.getError());
                houseList.clear();
                adapter.notifyDataSetChanged();
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }

    //处理数据
    private void handleHomeInfo() {
        // totalPages is updated from page_num before the footer decision below, which compares it
        // with pageIndex.
        List<HomeInfoEntity.HouseListsBean> lists = homeInfo.getHouse_lists();
        totalPages = homeInfo.getPage_num();
        // Each filter change, pull-to-refresh or first entry sets refreshFlag to true; each
        // scroll-driven page sets it to false and advances the page by one.
        if (refreshFlag) { //每次筛选、下拉刷新、进入的时候refreshFlag都会置true，每加载一次refreshFlag置false页数加1
            houseList.clear();
        }
        houseList.addAll(lists);

        if (houseList.size() == 0) { //为0页面从头显示
            showLoadFail(-1, "无数据!");
            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        } else {
            showLoadSuccess();
            //到了最后一页FooterState应该置为NoMoreData
            if (pageIndex == totalPages) {
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
            } else { //其他页显示上拉加载
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        }
        //不足一页、或者只有一页
        if (totalPages == 1) {
            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        }
        adapter.notifyDataSetChanged();
    }

    //初始化popWindows
    private void initPopWindows() {
        unlimitedPopWindow = new UnlimitedPopWindow(activity);
        unlimitedPopWindow.setBrandTag(companyId);
        unlimitedPopWindow.setApartmenTypeTag(typeId);
        unlimitedPopWindow.initApartmenTypeLayout();
        // The popup's rent-style tag uses the opposite numbering: tenancyType 1 is tag 2 and
        // tenancyType 2 is tag 1.
        if (tenancyType == 0) { //不限
            unlimitedText.setText("不限");
            unlimitedText.setTextColor(getResources().getColor(R.color.text_666666));
        } else if (tenancyType == 1) { //1整租
            unlimitedPopWindow.setRentStyleTag(2);
            unlimitedText.setText("整租");
            unlimitedText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
        } else {//2合租
            unlimitedPopWindow.setRentStyleTag(1);
            unlimitedText.setText("合租");
            unlimitedText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
        }
        unlimitedPopWindow.initRentStyleLayout();
        //重置按钮的回调
        unlimitedPopWindow.callbackReset(new UnlimitedPopWindow.OnResetClickListener() {
            @Override
            public void onResetClick(Map<String, List<Integer>> resetMap) {
                // Reset stores the popup's cleared lists and zeroes typeId and tenancyType. Unlike
                // confirm, it leaves the popup open.
                apartmentTypeIds = resetMap.get("apartmenType_id");
                rentStyleIds = resetMap.get("rentStyle_id");
                shareAHouseIds = resetMap.get("shareAHouse_id");
                brandApartmentIds = resetMap.get("brandApartment_id");

                typeId = 0;
                tenancyType = 0;
                unlimitedText.setText("不限");
                unlimitedText.setTextColor(getResources().getColor(R.color.text_666666));
                pageIndex = 1; //复位
                refreshFlag = true;
                requestHomeInfo();
            }
        });
        //确认按钮的回调
        unlimitedPopWindow.callbackSure(new UnlimitedPopWindow.OnSureClickListener() {
            @Override
            public void onSureClick(Map<String, List<Integer>> sureMap) {
                apartmentTypeIds = sureMap.get("apartmenType_id");
                rentStyleIds = sureMap.get("rentStyle_id");
                shareAHouseIds = sureMap.get("shareAHouse_id");
                brandApartmentIds = sureMap.get("brandApartment_id");

                // Two selected apartment types mean both, sent as 0, and exactly one sends its id.
                // Example: [3] gives typeId 3, while [] or [1, 2] give 0.
                if (apartmentTypeIds.size() == 2) {
                    typeId = 0;//公寓类型
                } else if (apartmentTypeIds.size() == 1) {
                    typeId = apartmentTypeIds.get(0);
                } else {
                    typeId = 0;//公寓类型
                }

                // Two rent styles send 0 with the label "整租/合租". One style sends its own value,
                // labelled 整租 for 1 and 合租 otherwise. None sends 0 with the grey "不限" label.
                if (rentStyleIds.size() == 2) {
                    tenancyType = 0;
                    unlimitedText.setText("整租/合租");
                    unlimitedText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                } else if (rentStyleIds.size() == 1) {
                    tenancyType = rentStyleIds.get(0);
                    if (tenancyType == 1) {
                        unlimitedText.setText("整租");
                    } else {
                        unlimitedText.setText("合租");
                    }
                    unlimitedText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                } else {
                    tenancyType = 0;
                    unlimitedText.setText("不限");
                    unlimitedText.setTextColor(getResources().getColor(R.color.text_666666));
                }
                pageIndex = 1; //复位
                refreshFlag = true;
                requestHomeInfo();
                unlimitedPopWindow.dismiss();
            }
        });

        List<String> topLists = new ArrayList<>();
        // The loop body runs once, so the tab list is exactly "附近" then "区域".
        for (int i = 0; i < 1; i++) {
            topLists.add("附近");
            topLists.add("区域");
        }
        locationPopWindow = new LocationPopWindow(activity, topLists);
        //位置的回调
        locationPopWindow.callbackLocation(new LocationPopWindow.OnLocationClickListener() {
            @Override
            public void onLocationClick(Map<String, Object> locationMap) {
                // The callback map must carry Integer values under both id keys for these unboxing
                // casts.
                countyId = (int) locationMap.get("county_id");
                districtId = (int) locationMap.get("district_id");
                districtName = (String) locationMap.get("district_name");
                //判断当前选中的显示文字
                if (!TextUtils.isEmpty(districtName)) {
                    // locationParam is cleared on every selection and refilled only for a nearby
                    // choice.
                    locationParam = "";
                    locationText.setText("" + districtName);
                    locationText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                } else {
                    locationParam = "";
                    locationText.setText("位置");
                    locationText.setTextColor(getResources().getColor(R.color.text_666666));
                }
                if ("附近".equals(districtName)) { //附近
                    if (communityDetailTag == 1) {
                        // Example: a device fix of 116.4 and 39.9 gives "116.4,39.9". Without a
                        // successful fix the device values give "0.0,0.0".
                        locationParam = intentLongitude + "," + intentLatitude;
                    } else {
                        locationParam = longitude + "," + latitude;
                    }
                }
                pageIndex = 1; //复位
                refreshFlag = true;
                requestHomeInfo();
            }
        });

        morePopWindow = new MorePopWindow(activity);
        // The popup is seeded with the Intent presets, where -1 means none.
        morePopWindow.setFeatureTag(featureId);
        morePopWindow.setDirectionTag(directionId);
        morePopWindow.setDecorateTag(decorateId);
        //更多的重置回调
        morePopWindow.callbackResetMore(new MorePopWindow.OnResetMoreClickListener() {

            @Override
            public void onResetMoreClick(Map<String, Object> resetMoreMap) {
                // Reset also reloads but keeps the popup open, and always greys the label.
                startRent = (int) resetMoreMap.get("start_rent");
                endRent = (int) resetMoreMap.get("end_rent");
                houseFeatureIds = (List<Integer>) resetMoreMap.get("houseFeature_id");
                houseDirectionIds = (List<Integer>) resetMoreMap.get("houseDirection_id");
                decorationIds = (List<Integer>) resetMoreMap.get("decorationSituation_id");
                moreText.setTextColor(getResources().getColor(R.color.text_666666));
                pageIndex = 1; //复位
                refreshFlag = true;
                requestHomeInfo();
            }
        });
        //更多的确认回调
        morePopWindow.callbackSureMore(new MorePopWindow.OnSureMoreClickListener() {
            @Override
            public void onSureMoreClick(Map<String, Object> sureMoreMap) {
                startRent = (int) sureMoreMap.get("start_rent");
                endRent = (int) sureMoreMap.get("end_rent");
                houseFeatureIds = (List<Integer>) sureMoreMap.get("houseFeature_id");
                houseDirectionIds = (List<Integer>) sureMoreMap.get("houseDirection_id");
                decorationIds = (List<Integer>) sureMoreMap.get("decorationSituation_id");
                // The "更多" (more) label turns red when any rent bound or any feature, direction or
                // decoration id is chosen.
                if (startRent == 0 && endRent == 0 && houseFeatureIds.size() == 0 && houseDirectionIds.size() == 0 && decorationIds.size() == 0) {
                    moreText.setTextColor(getResources().getColor(R.color.text_666666));
                } else {
                    moreText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                }
                pageIndex = 1; //复位
                refreshFlag = true;
                requestHomeInfo();
                morePopWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://搜索框的回退
                finish();
                break;
            // Opens the map screen without waiting for a result.
            case R.id.iv_location://位置
                startActivity(new Intent(activity, MapActivity.class));
                break;
            case R.id.ll_search: //输入搜索
                Intent it = new Intent(this, SearchActivity.class);
                // Request code 100 is matched in onActivityResult, which reloads only on result
                // code 101.
                startActivityForResult(it, 100);
                break;
            case R.id.ll_unlimited_layout://不限
                unlimitedPopWindow.showPopupWindow(unlimitedLayout, 0, 0);
                break;
            case R.id.ll_location_layout://位置
                locationPopWindow.showPopupWindow(locationLayout, 0, 0);
                break;
            case R.id.ll_more_layout://更多
                morePopWindow.showPopupWindow(moreLayout, 0, 0);
                break;
            case R.id.ll_price_layout://价格
                // The first tap turns "" into "order"; later taps alternate with "reverse" and
                // swap the icon to match.
                if (orderParam.equals("order")) { //order:正序，reverse：逆序
                    orderParam = "reverse";
                    priceIcon.setImageResource(R.mipmap.icon_price_low);
                } else {
                    orderParam = "order";
                    priceIcon.setImageResource(R.mipmap.icon_price_high);
                }
                pageIndex = 1; //复位
                refreshFlag = true;
                requestHomeInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent updates the search text, but only request 100 with result 101
        // triggers a reload from page 1.
        if (data != null) {
            searchName = data.getStringExtra("search_name");
            if (!TextUtils.isEmpty(searchName)) {
                searchNameText.setText("" + searchName);
            } else {
                searchNameText.setText(defaultSearchHint);
            }
            if (requestCode == 100 && resultCode == 101) {
                pageIndex = 1; //复位
                refreshFlag = true;
                requestHomeInfo();
            }
        }
    }


    //筛选搜索需要的返回数据
    private void requestSearchInfo() {
        // Fetches the filter option lists for cityId, applies them to the popups and caches the
        // parsed entity on success.
        HomeSearchInfoRequest searchInfoReq = new HomeSearchInfoRequest();
        int cy_id = cityId;
        searchInfoReq.homeSearchInfo(cy_id, new HttpListener() {
            @Override
            public void onSuccess(Object o) {
                RequestWrapEntity wrapEntity = (RequestWrapEntity) o;
                handleResponse(wrapEntity);
            }

            @Override
            public void onFailure(Object o) {
                ErrorObject error = (ErrorObject) o;
                handleError(error);
            }

            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
                // Clears the cache at request start, so an interrupted or failed request leaves no
                // stale options behind.
                CommonUtil2.saveObjectToSd(SAVE_SEARCH_INFO_KEY, null);
            }

            public void handleResponse(RequestWrapEntity wrapEntity) {
                refreshLayout.setRefreshing(false);
                String data = wrapEntity.getData();
                int errNo = wrapEntity.getErr_no();
                if (errNo == 0) {
                    searchInfo = JSON.parseObject(data, HomeSearchInfoEntity.class);
                    applySearchInfo();
                    CommonUtil2.saveObjectToSd(SAVE_SEARCH_INFO_KEY, searchInfo);
                } else if (!handleTokenError(errNo)) { //后台返回错误码
                    showLoadFail(-1, wrapEntity.getErr_msg());
                }
            }

            public void handleError(ErrorObject error) {
                refreshLayout.setRefreshing(false);
                showLoadFail(-1, error.getError());
                CommonUtil2.saveObjectToSd(SAVE_SEARCH_INFO_KEY, null);
            }
        });
    }


    //列表弹窗数据
    private void applySearchInfo() {
        // Feeds each option list to its popup section only when it is non-null and non-empty, so
        // missing sections keep whatever the popup already shows.
        List<HomeSearchInfoEntity.HouseTypeBean> house_type = searchInfo.getHouse_type(); //合租类型
        List<HomeSearchInfoEntity.CompanyAllBean> company_all = searchInfo.getCompany_all();//品牌公寓
        List<HomeSearchInfoEntity.HouseFeatureBean> house_feature = searchInfo.getHouse_feature();//房源特色
        List<HomeSearchInfoEntity.HouseDirectionBean> house_direction = searchInfo.getHouse_direction();//房源朝向
        List<HomeSearchInfoEntity.DecorateTypeBean> decorate_type = searchInfo.getDecorate_type();//装修情况
        //合租
        if (house_type != null && house_type.size() > 0) {
            unlimitedPopWindow.initShareAHouseLayout(house_type); //初始化合租类型
        }
        //品牌公寓
        if (company_all != null && company_all.size() > 0) {
            unlimitedPopWindow.initBrandApartmentLayout(company_all); //初始化品牌公寓
        }
        //房源特色
        if (house_feature != null && house_feature.size() > 0) {
            morePopWindow.initHouseFeatureLayout(house_feature); //初始化房源特色
        }
        //房源朝向
        if (house_direction != null && house_direction.size() > 0) {
            morePopWindow.initHouseDirectionLayout(house_direction); //初始化房源朝向
        }
        //装修类型
        if (decorate_type != null && decorate_type.size() > 0) {
            morePopWindow.initDecorateTypeLayout(decorate_type); //初始化装修类型
        }
    }


    //中间位置弹窗的数据
    private void requestTradingArea() {
        // Requests the city's area list for the middle column of the location popup; an empty list
        // leaves the popup unchanged.
        HomeTradingAreaRequest tradingAreaReq = new HomeTradingAreaRequest();
        int cityIds = cityId;
        tradingAreaReq.homeTradingArea(cityIds, new HttpListener() {
            @Override
            public void onSuccess(Object o) {
                RequestWrapEntity wrapEntity = (RequestWrapEntity) o;
                handleResponse(wrapEntity);
            }

            @Override
            public void onFailure(Object o) {
                ErrorObject error = (ErrorObject) o;
                handleError(error);
            }

            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
            }

            public void handleResponse(RequestWrapEntity wrapEntity) {
                refreshLayout.setRefreshing(false);
                String data = wrapEntity.getData();
                int errNo = wrapEntity.getErr_no();
                if (errNo == 0) {
                    TradingAreaEntity tradingAreaEntity = JSON.parseObject(data, TradingAreaEntity.class);
                    List<TradingAreaEntity.CityListsBean> cityLists = tradingAreaEntity.getCity_lists();
                    //位置弹窗数据
                    if (cityLists != null && cityLists.size() > 0) {
                        locationPopWindow.initMiddleData(cityLists);
                    }
                } else { //后台返回错误码
                    showLoadFail(-1, wrapEntity.getErr_msg());
                }
            }

            public void handleError(ErrorObject error) {
                refreshLayout.setRefreshing(false);
                showLoadFail(-1, error.getError());
            }
        });
    }

    //初始化定位,进入界面请求发送一次
    private void initLocation() {
        // Two option objects are used. The first sets the sign-in purpose and restarts the client
        // so that purpose takes effect. locationOption then gives one-shot, address-returning,
        // uncached settings with a 20000 ms timeout, and location starts again.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、运动、出行），默认无场景
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            locationClient.setLocationOption(option);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        //获取一次定位结果
        locationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(true);
        //设置定位请求超时时间，单位是毫秒
        locationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }
}
