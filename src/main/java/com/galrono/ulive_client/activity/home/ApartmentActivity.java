/*
 * Shows a paged, filterable list of apartment communities fetched from the server, with
 * pull-to-refresh, load-more paging, a keyword search and three filter popups. initTitleBar binds
 * the views and then sets up listeners, popups, company data (from a cache or the server), trading
 * areas and a one-shot location fix. The filter state lives in fields: company ids, location ids,
 * rent range, sort order and keyword. Every filter change sets pageIndex to 1 and refresh to true,
 * then calls requestBrandApartments, which reads all of those fields. updateCommunityList then
 * either replaces the shown list or appends to it, depending on refresh.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.galrono.ulive_client.adapter.BrandApartmentAdapter2;
import com.galrono.ulive_client.api.BrandApartmentRequest;
import com.galrono.ulive_client.api.HomeSearchInfoRequest;
import com.galrono.ulive_client.api.HomeTradingAreaRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.BrandApartmentEntity;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.TradingAreaEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.widget.CompanyPopWindow;
import com.galrono.ulive_client.widget.LocationPopWindow;
import com.galrono.ulive_client.widget.MorePopWindow;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 品牌公寓
 */

public class ApartmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cache key for the search info object. initSearchInfo reads it and requestHomeSearchInfo
     * writes it, so once a copy is stored the server call for company data is skipped on later
     * starts.
     */
    private static final String searchInfoKey = "ulive_client_save_search_info";
    private LinearLayout backLayout;
    private EditText searchEdit;
    private ImageView locationIcon;

    private LinearLayout unlimitedLayout;
    private LinearLayout locationLayout;
    private LinearLayout moreLayout;
    private TextView unlimitedText;
    private TextView locationText;
    private TextView moreText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private ImageView priceIcon;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BrandApartmentAdapter2 adapter;
    private LoadStateLayout apartmentLoadStateLayout;

    private InputMethodManager inputMethodManager;
    /**
     * Set either from the cache or from the server response; applyCompanyData reads its company
     * list to fill the brand popup.
     */
    private HomeSearchInfoEntity searchInfo;
    private BrandApartmentEntity brandApartmentData;
    /**
     * Handed to the adapter at construction and afterwards only changed in place with clear and
     * addAll, never reassigned; item clicks index into it by adapter position.
     */
    private List<BrandApartmentEntity.CommunityListBean> communityList = new ArrayList<>();

    private CompanyPopWindow companyPopWindow;
    private LocationPopWindow locationPopWindow;
    private MorePopWindow morePopWindow;

    /**
     * Read from shared preferences with a default of 0 and sent to all three requests. The list
     * request replaces it with 0 when the "附近" location is chosen.
     */
    private int cityId;
    /**
     * Sent to the list request as the "street" argument, while countyId below is sent as
     * "district".
     */
    private int districtId;
    private int countyId;
    private String districtName;

    /**
     * Rent range from the more-filter popup; when both are 0, the popup's confirm handler shows
     * the label in the unselected grey colour.
     */
    private int startRent = 0;
    private int endRent = 0;
    /**
     * Stays null until the brand popup is confirmed. While null the request sends [0]; a confirmed
     * empty list sends an empty array instead.
     */
    private List<Integer> companyIds;
    /**
     * Empty unless "附近" is picked, in which case it holds "longitude,latitude" built from the
     * latest location fix.
     */
    private String locationFilter = "";

    /**
     * Toggled between "order" and "reverse" each time the price header is tapped.
     */
    private String orderBy = "order";
    private String keyword = "";
    /**
     * 1-based page to request next; pageCount holds page_num from the last successful response and
     * bounds load-more.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    int pageSize = 10;
    /**
     * When true, the next successful response replaces the list; when false (load-more), it is
     * appended.
     */
    private Boolean refresh = true;

    //高德地图定位
    public AMapLocationClient locationClient = null;
    //定位参数设置类
    public AMapLocationClientOption locationOption = null;
    /**
     * Both stay 0.0 until a successful fix arrives, so choosing "附近" before that sends "0.0,0.0".
     */
    private double longitude;
    private double latitude;

    /**
     * A null location is ignored. Only error code 0 updates the coordinates; any other code is
     * logged and the previous values are kept.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                } else {
                    Log.e("------AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_apartment;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // All setup runs here in a fixed order. Views and the adapter must exist before
        // initListeners attaches to them, and the popups must exist before initSearchInfo and
        // requestTradingAreas push data into them.
        inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        cityId = SpUtils.getInt(activity, "city_id", 0);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        backLayout.setOnClickListener(this);
        locationIcon.setOnClickListener(this);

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


        apartmentLoadStateLayout = (LoadStateLayout) findViewById(R.id.lf_load_fail);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fee_refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.lv_fee);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same list object that updateCommunityList and the failure
        // handlers clear and refill.
        adapter = new BrandApartmentAdapter2(this, communityList);
        recyclerView.setAdapter(adapter);

        // initLocation runs last, so the first list request is sent before any coordinates are
        // known.
        initListeners();
        initPopWindows();
        initSearchInfo();
        requestTradingAreas();
        initLocation();
    }


    private void initListeners() {
        // Only the IME search action is handled: it hides the keyboard, stores the trimmed text as
        // the keyword and reloads from page 1. Other actions return false so the default handling
        // still applies.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    keyword = searchEdit.getText().toString().trim();
                    pageIndex = 1;
                    refresh = true;
                    requestBrandApartments();
                    return true;
                }
                return false;
            }
        });

        adapter.setOnBrandClickListener(new BrandApartmentAdapter2.OnBrandClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the community id at the clicked position and passes it to
                // BookingInfoActivity as "community_id".
                int communityId = communityList.get(position).getId();
                Intent intent = new Intent(ApartmentActivity.this, BookingInfoActivity.class);
                intent.putExtra("community_id", communityId);
                startActivity(intent);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // Does nothing while a page is already loading or the footer says there is no more
                // data. This keeps a scroll from firing duplicate requests.
                Log.e("-----", "------");
                if (adapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading ||
                        adapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.NoMoreData)
                    return;
                refresh = false;
                // pageIndex is bumped before the bound check. For example, with pageCount 3 and
                // pageIndex 3 it becomes 4, which exceeds 3, so no request is sent and the footer
                // resets to Normal with pageIndex left at 4.
                pageIndex++;
                if (communityList.size() == 0 || pageIndex > pageCount) {
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                } else {
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                    // Waits 500 ms before requesting, with the Loading footer shown. Because
                    // refresh is false, the response is appended.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestBrandApartments();
                        }
                    }, 500);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and replaces the list, keeping every
                // current filter and the keyword.
                pageIndex = 1;
                refresh = true;
                requestBrandApartments();
            }
        });
    }


    private void initSearchInfo() {
        // A stored object is cast straight to HomeSearchInfoEntity. Without one, the company data
        // is fetched from the server, but the list request below is sent in both cases without
        // waiting for it.
        Object object = CommonUtil2.getObjectFromSd(searchInfoKey);
        if (object != null) {
            searchInfo = (HomeSearchInfoEntity) object;
            applyCompanyData();
        } else {
            requestHomeSearchInfo();
        }
        requestBrandApartments();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {
        // Stops and destroys the location client, then nulls it, so a second call does nothing.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void requestBrandApartments() {
        BrandApartmentRequest apartmentRequest = new BrandApartmentRequest();

        int street = this.districtId;
        int district = this.countyId;
        int district_min = startRent;
        int district_max = endRent;
        // When the chosen district name is "附近", the city id is sent as 0 and locationFilter
        // carries the coordinates instead; any other name keeps the stored cityId.
        int city = "附近".equals(districtName) ? 0 : cityId;
        // Copies the selected company ids into a JSON array; for example, ids [3, 7] give [3,7],
        // and a null selection gives [0].
        JSONArray company = new JSONArray();
        if (companyIds != null) {
            for (int i = 0; i < companyIds.size(); i++) {
                company.put(companyIds.get(i));
            }
        } else {
            company.put(0);
        }

        // The argument order follows the service call: page, street (districtId), district
        // (countyId), min rent, max rent, city, companies, sort, keyword and coordinate filter.
        apartmentRequest.brandApartment(pageIndex, street, district, district_min, district_max,
                city, company, orderBy, keyword, locationFilter,
                new HttpListener() {
                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((ErrorObject) obj);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((RequestWrapEntity) obj);
                    }

                    @Override
                    public void onStart() {
                        // The spinner is shared with the other two requests, so whichever of them
                        // finishes first hides it.
                        refreshLayout.setRefreshing(true);
                    }

                    public void handleSuccess(RequestWrapEntity response) {
                        refreshLayout.setRefreshing(false);
                        String result = response.getData();
                        // A non-zero err_no is treated like a failure: the server message is
                        // shown, the list is emptied and the footer reset.
                        if (response.getErr_no() == 0) {
                            brandApartmentData = JSON.parseObject(result, BrandApartmentEntity.class);
                            updateCommunityList();
                        } else {
                            showLoadFail(-1, response.getErr_msg());
                            communityList.clear();
                            adapter.notifyDataSetChanged();
                            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        }
                    }

                    // Any failure, including one for a load-more page, clears the whole list
                    // rather than keeping the rows already shown.
                    public void handleFailure(ErrorObject errorObject) {
                        refreshLayout.setRefreshing(false);
                        showLoadFail(-1, errorObject.getError());
                        communityList.clear();
                        adapter.notifyDataSetChanged();
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                    }
                });

    }


    private void updateCommunityList() {
        // This local list shadows the field, which is why the field is reached through
        // ApartmentActivity.this below.
        List<BrandApartmentEntity.CommunityListBean> communityList = brandApartmentData.getCommunity_list();
        pageCount = brandApartmentData.getPage_num();
        if (refresh)
            ApartmentActivity.this.communityList.clear();
        ApartmentActivity.this.communityList.addAll(communityList);
        // An empty merged list shows the failure view with "无数据!" instead of the list.
        if (ApartmentActivity.this.communityList.size() == 0) {
            showLoadFail(-1, "无数据!");
            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        } else {
            showLoadSuccess();
            // With pageCount 3, page 1 or 2 leaves the footer Normal so scrolling can load more,
            // and page 3 sets NoMoreData so loadMore stops.
            if (pageIndex == pageCount) {
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
            } else {
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        }
        // A single-page result is forced back to Normal, overriding the NoMoreData set just above
        // when pageIndex is also 1.
        if (pageCount == 1) {
            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        }
        adapter.notifyDataSetChanged();
    }


    private void initPopWindows() {
        companyPopWindow = new CompanyPopWindow(activity);
        // On confirm, the label shows the selection count, such as "品牌(2)" in the highlight colour
        // for two ids, or "全部品牌" in grey for none. The list then reloads from page 1 and the popup
        // closes.
        companyPopWindow.callbackCompanySure(new CompanyPopWindow.OnSureCompanyClickListener() {
            @Override
            public void onSureCompanyClick(List<Integer> companyIds) {
                ApartmentActivity.this.companyIds = companyIds;
                if (companyIds.size() > 0) {
                    unlimitedText.setText("品牌(" + companyIds.size() + ")");
                    unlimitedText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                } else {
                    unlimitedText.setText("全部品牌");
                    unlimitedText.setTextColor(getResources().getColor(R.color.text_666666));
                }
                pageIndex = 1;
                refresh = true;
                requestBrandApartments();
                companyPopWindow.dismiss();
            }
        });

        List<String> names = new ArrayList<>();
        // The loop body runs once, so the popup gets exactly two names, "附近" then "区域".
        for (int i = 0; i < 1; i++) {
            names.add("附近");
            names.add("区域");
        }
        locationPopWindow = new LocationPopWindow(activity, names);
        locationPopWindow.callbackLocation(new LocationPopWindow.OnLocationClickListener() {
            @Override
            public void onLocationClick(Map<String, Object> map) {
                // The map values are unboxed with (int) casts, so both ids must be present as
                // Integers; a missing key would throw on unboxing.
                countyId = (int) map.get("county_id");
                districtId = (int) map.get("district_id");
                districtName = (String) map.get("district_name");
                // locationFilter is cleared in both branches. An empty name resets the label to
                // "位置" in grey, and any other name is shown in the highlight colour.
                if (!TextUtils.isEmpty(districtName)) {
                    locationFilter = "";
                    locationText.setText("" + districtName);
                    locationText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                } else {
                    locationFilter = "";
                    locationText.setText("位置");
                    locationText.setTextColor(getResources().getColor(R.color.text_666666));
                }

                // "附近" sends the current coordinates as "longitude,latitude", e.g. 116.4 and 39.9
                // give "116.4,39.9".
                if ("附近".equals(districtName)) {
                    locationFilter = longitude + "," + latitude;
                }

                pageIndex = 1;
                refresh = true;
                requestBrandApartments();
            }
        });

        morePopWindow = new MorePopWindow(activity);
        morePopWindow.isHideFeature(true);
        morePopWindow.isHideDirection(true);
        morePopWindow.isHideDecoration(true);
        morePopWindow.callbackResetMore(new MorePopWindow.OnResetMoreClickListener() {
            @Override
            public void onResetMoreClick(Map<String, Object> map) {
                // Reset copies whatever rent values the popup supplies, greys the label and
                // reloads from page 1 without dismissing the popup.
                startRent = (int) map.get("start_rent");
                endRent = (int) map.get("end_rent");
                moreText.setTextColor(getResources().getColor(R.color.text_666666));
                pageIndex = 1;
                refresh = true;
                requestBrandApartments();
            }
        });
        morePopWindow.callbackSureMore(new MorePopWindow.OnSureMoreClickListener() {
            @Override
            public void onSureMoreClick(Map<String, Object> map) {
                // Confirm greys the label when both rents are 0 and highlights it otherwise, then
                // reloads from page 1 and closes the popup.
                startRent = (int) map.get("start_rent");
                endRent = (int) map.get("end_rent");
                if (startRent == 0 && endRent == 0) {
                    moreText.setTextColor(getResources().getColor(R.color.text_666666));
                } else {
                    moreText.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                }
                pageIndex = 1;
                refresh = true;
                requestBrandApartments();
                morePopWindow.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // The keyboard is hidden before finishing so it does not stay up after the screen
                // closes.
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                finish();
                break;
            case R.id.iv_location:
                Intent intent = new Intent(activity, MapActivity.class);
                // Opens MapActivity with "type_id" set to 2.
                intent.putExtra("type_id", 2);
                startActivity(intent);
                break;
            case R.id.ll_unlimited_layout:
                companyPopWindow.showPopupWindow(unlimitedLayout, 0, 0);
                break;
            case R.id.ll_location_layout:
                locationPopWindow.showPopupWindow(locationLayout, 0, 0);
                break;
            case R.id.ll_more_layout:
                morePopWindow.showPopupWindow(moreLayout, 0, 0);
                break;
            case R.id.ll_price_layout:
                // Each tap flips the order and swaps the arrow icon: "order" becomes "reverse"
                // with icon_price_low, and the reverse shows icon_price_high. The list then
                // reloads from page 1.
                if (orderBy.equals("order")) {
                    orderBy = "reverse";
                    priceIcon.setImageResource(R.mipmap.icon_price_low);
                } else {
                    orderBy = "order";
                    priceIcon.setImageResource(R.mipmap.icon_price_high);
                }
                pageIndex = 1;
                refresh = true;
                requestBrandApartments();
                break;
        }
    }


    private void requestHomeSearchInfo() {
        HomeSearchInfoRequest searchInfoRequest = new HomeSearchInfoRequest();
        // Fetches company data for cityId. On success it fills the brand popup and stores the
        // object under searchInfoKey for later starts; on failure the failure view is shown.
        searchInfoRequest.homeSearchInfo(cityId, new HttpListener() {
                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((ErrorObject) obj);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((RequestWrapEntity) obj);
                    }

                    @Override
                    public void onStart() {
                        refreshLayout.setRefreshing(true);
                    }

                    public void handleSuccess(RequestWrapEntity response) {
                        refreshLayout.setRefreshing(false);
                        String result = response.getData();
                        if (response.getErr_no() == 0) {
                            searchInfo = JSON.parseObject(result, HomeSearchInfoEntity.class);
                            applyCompanyData();
                            CommonUtil2.saveObjectToSd(searchInfoKey, searchInfo);
                        } else {
                            showLoadFail(-1, response.getErr_msg());
                        }
                    }

                    public void handleFailure(ErrorObject errorObject) {
                        refreshLayout.setRefreshing(false);
                        showLoadFail(-1, errorObject.getError());
                    }
                }
        );
    }


    private void applyCompanyData() {
        // A null or empty company list leaves the brand popup unchanged.
        List<HomeSearchInfoEntity.CompanyProductBean> company_product = searchInfo.getCompany_product();
        if (company_product != null && company_product.size() > 0) {
            companyPopWindow.setCompanyData(company_product);
        }
    }


    private void requestTradingAreas() {
        HomeTradingAreaRequest homeTradingAreaRequest = new HomeTradingAreaRequest();
        // Loads trading areas for cityId into the location popup. The local variable named
        // searchInfo shadows the field, so the field is not touched here.
        homeTradingAreaRequest.homeTradingArea(cityId, new HttpListener() {
                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((ErrorObject) obj);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((RequestWrapEntity) obj);
                    }

                    @Override
                    public void onStart() {
                        refreshLayout.setRefreshing(true);
                    }

                    public void handleSuccess(RequestWrapEntity response) {
                        refreshLayout.setRefreshing(false);
                        String result = response.getData();
                        if (response.getErr_no() == 0) {
                            TradingAreaEntity searchInfo = JSON.parseObject(result, TradingAreaEntity.class);
                            List<TradingAreaEntity.CityListsBean> city_lists = searchInfo.getCity_lists();
                            // The popup's data is set only when the response has at least one city
                            // entry.
                            if (city_lists != null && city_lists.size() > 0) {
                                locationPopWindow.initMiddleData(city_lists);
                            }
                        } else {
                            showLoadFail(-1, response.getErr_msg());
                        }
                    }

                    public void handleFailure(ErrorObject errorObject) {
                        refreshLayout.setRefreshing(false);
                        showLoadFail(-1, errorObject.getError());
                    }
                }
        );
    }


    private void initLocation() {
        // The client is started twice. It starts first with mOption, which sets only the SignIn
        // purpose, and again after locationOption is fully configured and set.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            locationClient.setLocationOption(mOption);
            //设置场景模式后先stop，再start
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        //设置是否只定位一次
        locationOption.setOnceLocation(true);

        //设置单次定位是否取最新结果
        locationOption.setOnceLocationLatest(true);

        //设置是否返回地址信息
        locationOption.setNeedAddress(true);

        //设置是否允许模拟位置
        locationOption.setMockEnable(true);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }
}
