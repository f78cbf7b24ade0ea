/*
 * Drives the home tab: it inflates the layout, builds a RecyclerView of house listings with a
 * header (banner carousel plus category shortcuts) and a footer (feature shortcuts), and fills the
 * list first from a disk cache and then from the network. initData wires everything once; the
 * adapter must exist before the header and footer are attached, and mBanner, created in
 * addHeaderView, is then used by the lifecycle methods and updateBanners. The selected city lives
 * in mCityId and mCityName, seeded from preferences and changed by the city popup, and both
 * network requests read mCityId at the moment they are sent. Scroll deltas are summed in mOffsetY
 * and turned into a title bar that fades from a gradient to opaque white. Location service and
 * permission checks run on first launch or when the popup asks for them.
 */
package com.galrono.ulive_client.fragment.tab;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.GlideImageLoader;
import com.galrono.ulive_client.activity.common.WebViewActivity;
import com.galrono.ulive_client.activity.home.ApartmentActivity;
import com.galrono.ulive_client.activity.home.BookingProductActivity;
import com.galrono.ulive_client.activity.home.HouseDetailActivity;
import com.galrono.ulive_client.activity.home.MapActivity;
import com.galrono.ulive_client.activity.home.RentAHouseActivity;
import com.galrono.ulive_client.activity.home.SearchActivity;
import com.galrono.ulive_client.adapter.HomeListAdapter;
import com.galrono.ulive_client.api.HomeInfoRequest;
import com.galrono.ulive_client.api.HomeSearchInfoRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.coolbanner.listener.OnBannerListener;
import com.galrono.ulive_client.entity.HomeInfoEntity;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.LocationUtil;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.widget.SelectCityPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Every click on the title bar, header and footer lands in this class's onClick, which tells the
 * views apart by id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * List given to HomeListAdapter; item clicks index into it, so it must stay in step with what
     * the adapter shows. It is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<HomeInfoEntity.HouseListsBean> mDataList = new ArrayList<>();
    /**
     * When true, updateHouseList clears mDataList before appending, so a response replaces the
     * list rather than extending it; it starts true and pull-to-refresh sets it true again.
     */
    private Boolean isRefresh = true;

    private HomeListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Keys under which CommonUtil2 stores the parsed search info and house list responses on disk;
     * loadHomeInfo reads the house list back at startup.
     */
    private static final String SEARCH_INFO_KEY = "ulive_client_save_search_info";
    private static final String HOME_INFO_KEY = "ulive_client_save_home_info";

    private HomeInfoEntity mHomeInfoEntity;
    private HomeSearchInfoEntity mSearchInfoEntity;
    private List<HomeSearchInfoEntity.CityListsBean> city_lists = new ArrayList<>();
    /**
     * Holds the banner image URLs, rebuilt by updateBanners in the same order as banner_data so
     * that one click position indexes both lists.
     */
    private List<String> mTitleList = new ArrayList<>();

    private String mCityName = "";
    /**
     * Id 0 means no city has been stored yet; setupCitySelector then initialises the popup's
     * location instead of updating it.
     */
    private int mCityId = 0;
    private List<HomeSearchInfoEntity.BannerDataBean> banner_data;

    /**
     * Longitude and latitude strings taken from the city popup's callback map along with the city.
     */
    private String mLongitude = "";
    private String mLatitude = "";

    /**
     * Running sum of every vertical scroll delta in pixels, tracking how far the list sits from
     * the top; mMaxScrollY is the distance over which the title bar goes from transparent to
     * opaque.
     */
    private int mOffsetY = 0;
    private int mMaxScrollY = 600;

    private View homeView;

    private LinearLayout mLlSearch;
    private ImageView mIvSearch;
    private Banner mBanner;
    private LinearLayout mLlChangeCity;
    private TextView mTvChangeCity;
    private ImageView mIvChangeCity;
    private ImageView mIvLocation;
    private TextView mTvLine;

    private RelativeLayout mRlTitle;

    private SelectCityPopWindow mPopWindow;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the view is kept in homeView because initData looks up every
        // title bar widget from it.
        homeView = inflater.inflate(R.layout.fragment_tab_home, null);

        return homeView;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Restore the last chosen city from preferences, defaulting to no name and id 0 on first
        // run.
        mCityName = SpUtils.get(activity, "city_name", "");
        mCityId = SpUtils.get(activity, "city_id", 0);

        mTvLine = homeView.findViewById(R.id.tv_line);
        mRlTitle = homeView.findViewById(R.id.rl_title);
        mLlChangeCity = homeView.findViewById(R.id.ll_change_city);
        mTvChangeCity = homeView.findViewById(R.id.tv_change_city);
        mIvChangeCity = homeView.findViewById(R.id.iv_change_city);
        mLlSearch = homeView.findViewById(R.id.ll_search);
        mIvSearch = homeView.findViewById(R.id.iv_search);
        mIvLocation = homeView.findViewById(R.id.iv_location);

        mLlChangeCity.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvLocation.setOnClickListener(this);
        // 初始化RecyclerView
        mSwipeRefreshLayout = homeView.findViewById(R.id.fee_refreshlayout);
        mRecyclerView = homeView.findViewById(R.id.lv_fee);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter has to exist before addHeaderView and addFooterView, which hand their views
        // to it through setHeader and setFooter.
        mAdapter = new HomeListAdapter(mDataList, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // 添加头部
        addHeaderView(mRecyclerView);
        addFooterView(mRecyclerView);
        // 绑定事件
        bindListeners();

        // Runs last, after the adapter and banner are in place, because it may fill the list from
        // cache straight away.
        loadHomeInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart the carousel whenever the fragment comes back; onPause is the matching stop.
        mBanner.startAutoPlay();  // 开始轮播

        // Runs on every resume: the popup is created only once, but its listeners are registered
        // again each time and the city label is refreshed from the current fields.
        setupCitySelector();
    }

    /**
     * Choosing a city from the list and picking the current city both update the city fields and
     * label and re-request only the house list; banners and the city list stay as last loaded
     * until a pull-to-refresh. On the first run, tracked by the isFirst preference, the popup
     * opens by itself and location permission is checked.
     */
    private void setupCitySelector() {
        if (mPopWindow == null) {
            mPopWindow = new SelectCityPopWindow(activity);
        }

        // Id 0 means no city was ever stored, so the popup is initialised rather than updated.
        if (mCityId == 0) {
            mPopWindow.initLocation();
        }
        else {
            mPopWindow.updateLocation();
        }

        mPopWindow.isShowLocationButton();

        mPopWindow.selectCity(new SelectCityPopWindow.OnSelectCityClickListener() {
            @Override
            public void onSelectCityClick(Map<String, Object> params) {
                mCityName = (String) params.get("city_name");
                // The map values are cast directly, so the popup must supply city_id as a non-null
                // Integer and the name and coordinates as Strings; anything else throws here.
                mCityId = (int) params.get("city_id");
                mLongitude = (String) params.get("longitude");
                mLatitude = (String) params.get("latitude");

                mTvChangeCity.setText(mCityName.replace("", ""));
                // mCityId already holds the new city, so this request is filtered by it.
                requestHomeInfo();
            }
        });

        mPopWindow.currentCity(new SelectCityPopWindow.OnCurrentCityClickListener() {
            @Override
            public void onCurrentCityClick(Map<String, Object> params) {
                mCityName = (String) params.get("city_name");
                mCityId = (int) params.get("city_id");
                mLongitude = (String) params.get("longitude");
                mLatitude = (String) params.get("latitude");

                mTvChangeCity.setText(mCityName.replace("", ""));
                requestHomeInfo();
            }
        });

        mPopWindow.openLocation(new SelectCityPopWindow.OnOpenLocationClickListener() {
            @Override
            public void onOpenLocationClick(boolean is_open) {
                // The is_open flag is not consulted; any tap re-runs the service and permission
                // check.
                checkLocationPermission();
            }
        });

        if (!TextUtils.isEmpty(mCityName)) {
            mTvChangeCity.setText(mCityName.replace("", ""));
        } else {
            mTvChangeCity.setText("");
        }

        // Flipped to false before anything else so the automatic popup and permission check happen
        // only on the first run that reaches this point.
        boolean is_first = SpUtils.get(activity, "isFirst", true);
        if (is_first) {
            SpUtils.put(activity, "isFirst", false);
            Handler handler = new Handler();
            // Shown through a Handler on the main thread after a 100 ms delay, anchored at mTvLine
            // with no offset.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPopWindow.showPopupWindow(mTvLine, 0, 0);
                }
            }, 100);

            checkLocationPermission();
        }
    }

    /**
     * 添加头部
     *
     * @param recyclerView
     */
    private void addHeaderView(RecyclerView recyclerView) {
        // Inflated with the RecyclerView as layout parent but not attached, so its layout params
        // suit the list while the adapter places it.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_home_item,
                recyclerView, false);
        mBanner = headerView.findViewById(R.id.banner);
        TextView mTvRentHouse = headerView.findViewById(R.id.tv_rent_a_house);
        TextView mTvShareHouse = headerView.findViewById(R.id.tv_share_a_house);
        TextView mBrandHouse = headerView.findViewById(R.id.tv_brand_apartment);
        TextView mMoreHouse = headerView.findViewById(R.id.tv_more);

        // All four shortcuts go through onClick and are told apart by view id.
        mTvRentHouse.setOnClickListener(this);
        mTvShareHouse.setOnClickListener(this);
        mBrandHouse.setOnClickListener(this);
        mMoreHouse.setOnClickListener(this);

        mAdapter.setHeader(headerView);

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner_data is null until the first successful search info response, so clicks
                // before then do nothing; position indexes banner_data because mTitleList was
                // built from it in the same order.
                if (banner_data != null) {
                    HomeSearchInfoEntity.BannerDataBean bannerDataBean = banner_data.get(position);
                    String banner_title = bannerDataBean.getBanner_title();
                    String banner_url = bannerDataBean.getBanner_jump_url();

                    // Banners without a jump URL only display an image.
                    if (!TextUtils.isEmpty(banner_url)) {
                        WebViewActivity.start(activity, banner_url, banner_title);
                    }
                }
            }
        });
    }

    /**
     * 添加尾部
     *
     * @param recyclerView
     */
    private void addFooterView(RecyclerView recyclerView) {
        View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_home_item,
                recyclerView, false);
        TextView mTvLookMore = footerView.findViewById(R.id.tv_look_more);
        LinearLayout mHomeDuWei = footerView.findViewById(R.id.ll_home_duwei);
        LinearLayout mHomeDiTie = footerView.findViewById(R.id.ll_home_ditie);
        LinearLayout mHomeChaoNan = footerView.findViewById(R.id.ll_home_chaonan);
        LinearLayout mHomeJingZhuang = footerView.findViewById(R.id.ll_home_jingzhaung);

        // Footer tiles open the rental list with preset filter extras; see onClick.
        mHomeDuWei.setOnClickListener(this);
        mHomeDiTie.setOnClickListener(this);
        mHomeChaoNan.setOnClickListener(this);
        mHomeJingZhuang.setOnClickListener(this);

        mTvLookMore.setOnClickListener(this);

        mAdapter.setFooter(footerView);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {

        mAdapter.setOnItemClickListener(new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position counts the header view set with setHeader, so one is
                // subtracted to reach mDataList: position 1 is the first house, at index 0.
                HomeInfoEntity.HouseListsBean houseListsBean = mDataList.get(position - 1);

                houseListsBean.getName();
                int type_id = houseListsBean.getType_id();
                int biz_id = houseListsBean.getHouse_id();
                int product_id = houseListsBean.getProduct_id();
                int community_id = houseListsBean.getCommunity_id();

                // type_id 1 opens the house detail screen keyed by house_id; any other type opens
                // the booking product screen keyed by product_id and community_id. Both pass
                // from_type 0 and booking_id 0.
                if (type_id == 1) {
                    Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                    intent.putExtra("type_id", type_id);
                    intent.putExtra("house_id", biz_id);
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getActivity(), BookingProductActivity.class);
                    intent.putExtra("type_id", type_id);
                    intent.putExtra("product_id", product_id);
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    intent.putExtra("community_id", community_id);
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Each scroll event passes dy, as text, to a new ScrollTask; its onPostExecute
                // brings the value back to the main thread, where the title bar views are changed.
                new Thread(){
                    @Override
                    public void run() {
                        // 传递本次滚动的Y方向偏移量
                        new ScrollTask().execute(dy + "");
                    }
                }.start();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forces the next response to replace the list, then reloads both the house list
                // and the banner and city data.
                isRefresh = true;
                requestHomeInfo();
                requestSearchInfo();
            }
        });
    }

    /**
     * Carries one scroll delta through AsyncTask so that updateTitleAlpha runs in onPostExecute;
     * doInBackground returns the string unchanged.
     */
    private class ScrollTask extends AsyncTask<String,Integer,String>{
        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            updateTitleAlpha(result);
        }

        protected void updateTitleAlpha(String result) {
           String str = result.trim();
            // Scrolling back up gives a negative dy, so the sum falls toward zero as the list
            // returns to the top.
            mOffsetY += Integer.parseInt(str);

            // At or above the top: gradient background, white city text, and the standalone search
            // icon shown in place of the search box.
            if (mOffsetY <= 0) {
                mRlTitle.setBackgroundResource(R.drawable.top_bg_gradient);
                mTvChangeCity.setTextColor(Color.argb(255, 255, 255, 255));
                mIvChangeCity.setImageResource(R.mipmap.arrow_default_down);
                mIvSearch.setVisibility(View.VISIBLE);
                mLlSearch.setVisibility(View.GONE);
                mLlSearch.setBackgroundColor(Color.argb(0, 241, 241, 241));
                mIvLocation.setImageResource(R.mipmap.icon_map_default);
            } else if (mOffsetY > 0 && mOffsetY <= mMaxScrollY) {
                // 滑动距离小于最大滑动距离时，根据滑动距离比例更新透明度
                float alpha = ((float) mOffsetY / mMaxScrollY) * 255;
                // Alpha scales linearly with the offset: at 300 px of 600 it is 0.5 × 255 = 127.5,
                // cast to 127 for both the title bar and the search box background.
                mRlTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                mTvChangeCity.setTextColor(Color.argb(255, 102, 102, 102));
                mIvChangeCity.setImageResource(R.mipmap.arrow_selected_down);
                mIvSearch.setVisibility(View.GONE);
                mLlSearch.setVisibility(View.VISIBLE);
                mLlSearch.setBackgroundColor(Color.argb((int) alpha, 241, 241, 241));
                mIvLocation.setImageResource(R.mipmap.icon_map_selected);
            } else {
                // Past mMaxScrollY the bar is fully opaque white; the search box and the selected
                // icons stay as in the fading band.
                mRlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                mTvChangeCity.setTextColor(Color.argb(255, 102, 102, 102));
                mIvChangeCity.setImageResource(R.mipmap.arrow_selected_down);
                mIvSearch.setVisibility(View.GONE);
                mLlSearch.setVisibility(View.VISIBLE);
                mLlSearch.setBackgroundColor(Color.argb(255, 241, 241, 241));
                mIvLocation.setImageResource(R.mipmap.icon_map_selected);
            }
        }
    }

    /**
     * 首页第一步，先从本地读取，后从接口请求
     */
    private void loadHomeInfo() {
        // A cached house list, if any, is shown at once; because isRefresh is still true, the
        // network response that follows replaces it rather than adding to it. Both requests start
        // whether or not a cache was found.
        Object homeInfoEntity = CommonUtil2.getObjectFromSd(HOME_INFO_KEY);

        if (homeInfoEntity != null) {
            mHomeInfoEntity = (HomeInfoEntity) homeInfoEntity;
            updateHouseList();
        }
        requestHomeInfo();
        requestSearchInfo();
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void onVisibilityChanged(Boolean isVisible) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel is started from both onStart and onResume.
        mBanner.startAutoPlay();  // 开始轮播
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();  // 停止轮播
    }

    /**
     * 房源列表
     */
    private void requestHomeInfo() {
        // Every filter array holds the single value 0, and only the city comes from state, read
        // from mCityId when the call is made. The refresh spinner starts in onStart and stops in
        // both result paths.
        HomeInfoRequest request = new HomeInfoRequest();

        JSONArray bedroom_type_ids = new JSONArray();
        bedroom_type_ids.put(0);

        JSONArray tenancy_type_ids = new JSONArray();
        tenancy_type_ids.put(0);

        JSONArray product_seller_ids = new JSONArray();
        product_seller_ids.put(0);

        final int city_id = mCityId;

        JSONArray business_circle_ids = new JSONArray();
        business_circle_ids.put(0);

        JSONArray airconditioner_type_ids = new JSONArray();
        airconditioner_type_ids.put(0);

        request.homeInfo(1, 0, "", "", 0, 0, 0, bedroom_type_ids, tenancy_type_ids,
                product_seller_ids, 0, city_id, 0, "", business_circle_ids,
                airconditioner_type_ids, 0, "time", new HttpListener() {
            @Override
            public void onStart() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object errorObj) {
                handleError((ErrorObject) errorObj);
            }

            public void handleResponse(RequestWrapEntity result) {
                mSwipeRefreshLayout.setRefreshing(false);
                String jsonData = result.getData();

                // err_no 0 means success: the data string is parsed with fastjson, shown, and then
                // written to the disk cache so the next launch can show it before the network
                // answers.
                if (result.getErr_no() == 0) {
                    mHomeInfoEntity = JSON.parseObject(jsonData, HomeInfoEntity.class);

                    updateHouseList();
                    // 缓存数据
                    CommonUtil2.saveObjectToSd(HOME_INFO_KEY, mHomeInfoEntity);
                }
                else {
                    // A server error shows the server's message and empties the list, dropping any
                    // cached or earlier houses.
                    showLoadFail(-1, result.getErr_msg());
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            public void handleError(ErrorObject errorObj) {
                mSwipeRefreshLayout.setRefreshing(false);

                // Network failures behave like server errors but take the message from the
                // ErrorObject.
                showLoadFail(-1, errorObj.getError());
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 展示房源数据
     */
    private void updateHouseList() {
        // Reads mHomeInfoEntity, whichever of cache or network set it last. Example: with
        // isRefresh true, 5 old houses and 3 new ones leave 3 in mDataList; with it false the list
        // would hold 8. An empty result switches the page to its failure state instead of success.
        List<HomeInfoEntity.HouseListsBean> house_lists = mHomeInfoEntity.getHouse_lists();

        if (isRefresh) {
            mDataList.clear();
        }
        mDataList.addAll(house_lists);

        int size = mDataList.size();
        if (size == 0) {
            showLoadFail(-1, "");

        } else {
            showLoadSuccess();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // iv_search and ll_search open the same search screen because updateTitleAlpha shows only
        // one of them at a time, depending on scroll. tv_look_more and tv_more open the same
        // rental list with tenancy_type 0.
        switch (v.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("home_search_tag", 1);
                startActivity(intent);
                break;
            case R.id.ll_change_city:
                // mPopWindow is created in setupCitySelector, which runs from onResume.
                mPopWindow.showPopupWindow(mTvLine, 0, 0);
                mPopWindow.isShowLocationButton();
                break;
            case R.id.tv_look_more:
                Intent rent_Intent = new Intent(activity, RentAHouseActivity.class);
                rent_Intent.putExtra("tenancy_type", 0);
                startActivity(rent_Intent);
                break;
            case R.id.ll_search:
                Intent search_intent = new Intent(activity, SearchActivity.class);
                search_intent.putExtra("home_search_tag", 1);
                startActivity(search_intent);
                break;
            case R.id.tv_more:
                Intent more_Intent = new Intent(activity, RentAHouseActivity.class);
                more_Intent.putExtra("tenancy_type", 0);
                startActivity(more_Intent);
                break;
            case R.id.tv_rent_a_house:
                Intent entireRentIntent = new Intent(activity, RentAHouseActivity.class);
                entireRentIntent.putExtra("tenancy_type", 1);
                startActivity(entireRentIntent);
                break;
            case R.id.tv_share_a_house:
                Intent share_Intent = new Intent(activity, RentAHouseActivity.class);
                share_Intent.putExtra("tenancy_type", 2);
                startActivity(share_Intent);
                break;
            case R.id.tv_brand_apartment:
                Intent apartment_Intent = new Intent(activity, ApartmentActivity.class);
                startActivity(apartment_Intent);
                break;
            // The four footer tiles all open the rental list with tenancy_type 0 and type_id 0,
            // each adding one more extra: feature_id 2 or 3, direction_south 3, or decorate_jing
            // 2.
            case R.id.ll_home_duwei:
                Intent duwei_intent = new Intent(activity, RentAHouseActivity.class);
                duwei_intent.putExtra("tenancy_type", 0);
                duwei_intent.putExtra("type_id", 0);
                duwei_intent.putExtra("feature_id", 2);
                startActivity(duwei_intent);
                break;
            case R.id.ll_home_ditie:
                Intent ditie_intent = new Intent(activity, RentAHouseActivity.class);
                ditie_intent.putExtra("tenancy_type", 0);
                ditie_intent.putExtra("type_id", 0);
                ditie_intent.putExtra("feature_id", 3);
                startActivity(ditie_intent);
                break;
            case R.id.ll_home_chaonan:
                Intent chaonan_intent = new Intent(activity, RentAHouseActivity.class);
                chaonan_intent.putExtra("tenancy_type", 0);
                chaonan_intent.putExtra("type_id", 0);
                chaonan_intent.putExtra("direction_south", 3);
                startActivity(chaonan_intent);
                break;
            case R.id.ll_home_jingzhaung:
                Intent jingzhuang_intent = new Intent(activity, RentAHouseActivity.class);
                jingzhuang_intent.putExtra("tenancy_type", 0);
                jingzhuang_intent.putExtra("type_id", 0);
                jingzhuang_intent.putExtra("decorate_jing", 2);
                startActivity(jingzhuang_intent);
                break;
            case R.id.iv_location:
                startActivity(new Intent(activity, MapActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 搜索接口
     */
    private void requestSearchInfo() {
        HomeSearchInfoRequest request = new HomeSearchInfoRequest();

        // Fetches banner and city data for mCityId. The cache entry is set to null when the
        // request starts and again on any failure, so afterwards it holds either null or the
        // latest successful response.
        request.homeSearchInfo(mCityId, new HttpListener() {
            @Override
            public void onStart() {
                CommonUtil2.saveObjectToSd(SEARCH_INFO_KEY, null);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object errorObj) {
                handleError((ErrorObject) errorObj);
            }

            public void handleResponse(RequestWrapEntity result) {
                String jsonData = result.getData();
                result.getErr_msg();

                if (result.getErr_no() == 0) {
                    mSearchInfoEntity = JSON.parseObject(jsonData, HomeSearchInfoEntity.class);
                    // updateBanners reads mSearchInfoEntity, so the parse has to come first.
                    updateBanners();
                    CommonUtil2.saveObjectToSd(SEARCH_INFO_KEY, mSearchInfoEntity);

                } else {
                    CommonUtil2.saveObjectToSd(SEARCH_INFO_KEY, null);
                }
            }

            public void handleError(ErrorObject errorObj) {
                CommonUtil2.saveObjectToSd(SEARCH_INFO_KEY, null);
            }
        });
    }

    /**
     *  初始化Banner
     */
    private void updateBanners() {
        // The carousel is set up again only when there is at least one banner; an empty or missing
        // list skips setImages and start.
        city_lists = mSearchInfoEntity.getCity_lists();     // 动态城市列表

        if (mTitleList != null) {
            mTitleList.clear();
        }

        banner_data = mSearchInfoEntity.getBanner_data();   // 动态banner列表

        if (banner_data != null && banner_data.size() > 0) {
            int length = banner_data.size();

            for (int i = 0; i < length; i++) {
                mTitleList.add(banner_data.get(i).getBanner_image_url());
            }

            // Images load through Glide and auto-advance every 3000 ms, with the indicator centred
            // and given a bottom margin of 100.
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(mTitleList);
            mBanner.isAutoPlay(true);
            mBanner.setDelayTime(3000);
            mBanner.setIndicatorGravity(Banner.CENTER);
            mBanner.setIndicatorMargins(0, 0, 0, 100);

            mBanner.start();
        }
    }

    /**
     * 检查定位服务，按需申请定位权限
     *
     */
    private void checkLocationPermission() {
        // With location services on, fine and coarse location are requested only if LocationUtil
        // reports them denied; with services off, a dialog offers to open the settings. Nothing
        // happens when services are on and permission is already held.
        if (LocationUtil.isLocationEnabled(activity)) {
            if (LocationUtil.isLocationPermissionDenied(activity)) {
                // Calling the fragment's own requestPermissions with request code 1 sends the
                // answer to this fragment's onRequestPermissionsResult.
                this.requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
        else {
            DialogUtils.showConfirmDialog(activity, "", "请开启手机定位,为您提供当前城市信息", "",
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -1 is DialogInterface.BUTTON_POSITIVE; only that button opens the
                            // settings.
                            if (which == -1) {
                                LocationUtil.openLocationSettings(activity, 0);
                            }
                        }
                    }, null);
        }
    }

    /**
     * 权限申请结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the location request from checkLocationPermission. Only the first result is
        // checked, which is fine location in the order requested; a denial, or an empty result
        // from an interrupted prompt, shows a dialog offering the settings.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                else {
                    DialogUtils.showConfirmDialog(activity, "", "请开启应用定位权限,为您提供当前城市信息", "",
                            "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == -1) {
                                        // Same positive-button rule as in checkLocationPermission,
                                        // but with 1 as the second argument instead of 0.
                                        LocationUtil.openLocationSettings(activity, 1);
                                    }
                                }
                            }, null);
                }
                break;
            default:
                break;
        }
    }
}
