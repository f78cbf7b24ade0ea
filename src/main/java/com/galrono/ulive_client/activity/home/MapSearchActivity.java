/*
 * Lets the user pick a place in the current city by name and hands its name and coordinates to the
 * next screen. Typing starts an asynchronous AMap POI search, and its hits fill the result list.
 * Scrolling that list to the bottom fetches the next page. An empty box shows earlier picks, which
 * SpUtils keeps in SharedPreferences. Choosing a result, by tapping it or by the keyboard search
 * action (which takes the first result), appends name, lat and lon as strings to that history and
 * saves it. The screen then opens RentAHouseActivity when launched with home_search_tag 1, or
 * otherwise returns the values with result code 101, and finishes.
 */
package com.galrono.ulive_client.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.SearchAdapter;
import com.galrono.ulive_client.adapter.SearchAddressAdapter;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图搜索
 */
public class MapSearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout searchLayout;
    private TextView cancelView;
    private EditText searchEditText;

    private ListView historyListView;// 历史记录列表
    private SearchAdapter historyAdapter;// 历史记录列表适配器
    private List<Map<String, String>> historyList = new ArrayList<Map<String, String>>();// 保存历史记录list

    private View footerView;
    private ListView resultListView;// 搜索结果列表
    private SearchAddressAdapter resultAdapter;// 搜索结果列表适配器
    private List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();// 保存搜索结果list

    private InputMethodManager inputMethodManager;
    /**
     * SharedPreferences key for the picked-place history; SearchActivity saves its history under a
     * different key, so the two lists stay apart.
     */
    private static final String searchHistoryKey = "ulive_client_save_search_map_list";
    private PoiSearch poiSearch;
    /**
     * 1-based page sent with the next POI query; reset to 1 for each new query text and
     * incremented by the scroll listener before each follow-up request.
     */
    private int pageNum = 1;// 默认从第一页开始搜索
    private int defaultPage = 1;// 默认从第一页开始搜索
    int defaultPageSize = 10;// 默认每页数据10条
    private String cityName;
    private Boolean enabled = true;
    /**
     * Copied from the home_search_tag extra, -1 when it is absent; 1 means open RentAHouseActivity
     * with the pick, any other value means return the pick as an activity result.
     */
    private int searchTag = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * Doubles as the screen's setup step: reads the extra and city, binds views, creates both
     * adapters, then wires listeners and loads history; the adapters must exist first because
     * loadHistory and the listeners use them.
     */
    @Override
    protected void initTitleBar(TitleBarLayout layout) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        if (intent != null) {
            searchTag = intent.getIntExtra("home_search_tag", -1);
        }
        // Falls back to 北京 when no city_name is stored; the value bounds every POI query to that
        // city.
        cityName = SpUtils.getString(activity, "city_name", "北京");
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchEditText = (EditText) findViewById(R.id.et_search);
        cancelView = (TextView) findViewById(R.id.iv_cancle);
        searchLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        historyListView = (ListView) findViewById(R.id.lv_default);
        // Both adapters start on the initial empty lists; later lists reach them through setItems
        // and setAddresses.
        historyAdapter = new SearchAdapter(this, historyList);
        historyListView.setAdapter(historyAdapter);

        resultListView = (ListView) findViewById(R.id.lv_search);
        resultAdapter = new SearchAddressAdapter(this, resultList);
        resultListView.setAdapter(resultAdapter);

        setListeners();
        loadHistory();
    }


    /**
     * 搜索
     */
    private void searchPoi() {
        // Query for queryText with an empty type filter, bounded to cityName, 20 hits per page, at
        // page pageNum.
        PoiSearch.Query query = new PoiSearch.Query(queryText, "", cityName + "");
        query.setPageSize(20);
        query.setPageNum(pageNum);
        poiSearch = new PoiSearch(activity, query);
        // Captures the list in use when the request is sent; onTextChanged swaps in a new list for
        // every edit, so a reply for older text sees a different reference and is dropped instead
        // of mixing into the new results.
        final List<Map<String, String>> targetList = resultList;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                if (targetList != resultList) {
                    return;
                }
                // 1000 is the AMap search success code; any other code only shows a toast and
                // leaves the list as it is.
                if (code == 1000) {
                    PoiSearch.Query query = poiResult.getQuery();
                    List<PoiItem> pois = poiResult.getPois();
                    // Only title and coordinates are kept, as strings, e.g. latitude 39.9 becomes
                    // "39.9"; rows are appended, so page 2 lands below page 1.
                    for (PoiItem item : pois) {
                        String adName = item.getAdName();
                        String name = item.getTitle();
                        String snippet = item.getSnippet();
                        LatLonPoint latLonPoint = item.getLatLonPoint();
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("name", name);
                        Double lat = latLonPoint.getLatitude();
                        Double lon = latLonPoint.getLongitude();
                        maps.put("lat", lat + "");
                        maps.put("lon", lon + "");
                        resultList.add(maps);
                    }
                    resultAdapter.setAddresses(resultList);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(activity, "失败");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        // Runs in the background and reports through the listener above; each call builds a fresh
        // PoiSearch and replaces the field.
        poiSearch.searchPOIAsyn();
    }


    /**
     * 事件监听
     */
    private void setListeners() {
        // A history tap reuses the stored entry as is and does not save history again.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past historyList.size() belong to the clear-history footer, so
                // such taps are ignored; the footer's own button does the clearing.
                if (position >= historyList.size()) {
                    return;
                }
                Map<String, String> maps = historyList.get(position);
                String name = maps.get("name").toString().trim();
                String lat = maps.get("lat").toString().trim();
                String lon = maps.get("lon").toString().trim();
                if (searchTag == 1) {
                    Intent intent = new Intent(activity, RentAHouseActivity.class);
                    intent.putExtra("search_name", name);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_name", name);
                    bundle.putString("lat", lat);
                    bundle.putString("lon", lon);
                    // Returns result code 101 with search_name, lat and lon as String extras added
                    // to the launching intent.
                    setResult(101, getIntent().putExtras(bundle));
                }
                // Finishes in both branches, so after RentAHouseActivity starts, this screen is
                // gone from the back stack.
                finish();
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every pick is appended to the end of history, so choosing the same place twice
                // stores it twice.
                Map<String, String> maps = resultList.get(position);
                String name = maps.get("name").toString().trim();
                String lat = maps.get("lat").toString().trim();
                String lon = maps.get("lon").toString().trim();
                if (historyList == null) {
                    historyList = new ArrayList<Map<String, String>>();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", name);
                map.put("lat", "" + lat);
                map.put("lon", "" + lon);
                historyList.add(map);
                // The whole history list is written again under searchHistoryKey on each pick.
                SpUtils.saveMapList(MapSearchActivity.this, searchHistoryKey, historyList);
                if (searchTag == 1) {
                    Intent intent = new Intent(activity, RentAHouseActivity.class);
                    intent.putExtra("search_name", name);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_name", name);
                    bundle.putString("lat", lat);
                    bundle.putString("lon", lon);
                    setResult(101, getIntent().putExtras(bundle));
                }
                finish();
            }
        });


        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 点击搜索按钮
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); // 隐藏软键盘
                    // The search key takes the first current result rather than querying again; if
                    // no reply has filled the list yet, it only shows a toast and the screen stays
                    // open.
                    if (resultList.size() > 0) {
                        Map<String, String> maps = resultList.get(0);
                        String name = maps.get("name").toString().trim();
                        String lat = maps.get("lat").toString().trim();
                        String lon = maps.get("lon").toString().trim();
                        if (historyList == null) {
                            historyList = new ArrayList<Map<String, String>>();
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", name);
                        map.put("lat", "" + lat);
                        map.put("lon", "" + lon);
                        historyList.add(map);
                        SpUtils.saveMapList(MapSearchActivity.this, searchHistoryKey, historyList);
                        if (searchTag == 1) {
                            Intent intent = new Intent(activity, RentAHouseActivity.class);
                            intent.putExtra("search_name", name);
                            intent.putExtra("lat", lat);
                            intent.putExtra("lon", lon);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("search_name", name);
                            bundle.putString("lat", lat);
                            bundle.putString("lon", lon);
                            setResult(101, getIntent().putExtras(bundle));
                        }
                        finish();
                    } else {

                        ToastUtils.show(activity, "没有搜到这个地方奥！");
                    }
                    // True marks the search action as handled; other actions return false and keep
                    // their default behaviour.
                    ret = true;
                }
                return ret;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so text made only of spaces counts as empty and brings the history
                // back.
                String newText = s.toString().trim();
                if (newText.length() > 0) {
                    historyListView.setVisibility(View.GONE);
                    resultListView.setVisibility(View.VISIBLE);
                    queryText = newText;
                    // A new list object rather than clear(), so pending callbacks still holding
                    // the old reference discard their replies; the page goes back to 1 for the new
                    // text.
                    resultList = new ArrayList<Map<String, String>>();
                    resultAdapter.setAddresses(resultList);
                    resultAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    // One request is sent for every text change.
                    searchPoi();
                } else {
                    historyListView.setVisibility(View.VISIBLE);
                    resultListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        /**
         * 滑动到底部刷新事件监听
         */
        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // totalItemCount holds the total row count, set in onScroll. The bottom
                // is reached when the last visible position is total - 1; for example, with 20
                // rows that is position 19.
                int lastVisibleItemIndex = resultListView.getLastVisiblePosition();
                // 当不再滚动并且到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItemIndex == totalItemCount - 1) {
                        // When the list comes to rest on its last row, the next page is requested
                        // 500 ms later on the main thread; it appends to the same resultList, so
                        // the stale-reply check in searchPoi still passes.
                        pageNum++;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                searchPoi();
                            }
                        }, 500);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The parameter has the same name as the field, hence the explicit qualifier.
                MapSearchActivity.this.totalItemCount = totalItemCount;

            }


        });


    }


    /**
     * Holds the list's total item count. It is written only by onScroll.
     */
    private int totalItemCount;// 列表项总数

    /**
     * 获取历史记录
     */
    private void loadHistory() {
        // The default is null, so historyList is null when nothing has been stored yet; the pick
        // handlers recreate it in that case.
        historyList = SpUtils.getMapList(this,
                searchHistoryKey, null);
        historyAdapter.setItems(historyList);
        historyAdapter.notifyDataSetChanged();
        if (historyList != null) {
            if (historyList.size() > 0) {
                // The clear-history footer is added only when history has entries; as a ListView
                // footer it takes position historyList.size(), which the history tap handler
                // checks.
                footerView = LayoutInflater.from(activity)
                        .inflate(R.layout.footer_search_item, historyListView, false);
                TextView tv_clear_history = (TextView) footerView.findViewById(R
                        .id.tv_clear_history);
                tv_clear_history.setOnClickListener(this);
                historyListView.addFooterView(footerView);
            } else {
                if (footerView != null) {
                    historyListView.removeFooterView(footerView);
                }
            }
        } else {
            if (footerView != null) {
                historyListView.removeFooterView(footerView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard and then closes without setting any result.
            case R.id.iv_cancle:
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); // 隐藏软键盘
                finish();
                break;
            case R.id.tv_clear_history:
                // Empties history in place, saves the empty list so the stored copy is
                // overwritten, then drops the footer and refreshes the list.
                historyList.clear();
                SpUtils.saveMapList(this, searchHistoryKey, historyList);
                if (footerView != null) {
                    historyListView.removeFooterView(footerView);
                }
                historyAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    /**
     * Last trimmed, non-empty input; set before searchPoi runs, which reads it as the query
     * keyword.
     */
    private String queryText = "";

    /**
     * Handles AMap input tips: on code 1000 it appends each tip's name and coordinates to
     * resultList in the same map form as POI hits and refreshes the adapter; any other code is
     * shown in a toast.
     */
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            if (rCode == 1000) {
                if (resultList == null) {
                    resultList = new ArrayList<Map<String, String>>();
                }
                for (int i = 0; i < tipList.size(); i++) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("name", tipList.get(i).getName());
                    LatLonPoint latLonPoint = tipList.get(i).getPoint();
                    Double lat = latLonPoint.getLatitude();
                    Double lon = latLonPoint.getLongitude();
                    maps.put("lat", lat + "");
                    maps.put("lon", lon + "");
                    resultList.add(maps);
                }
                resultAdapter.setAddresses(resultList);
                resultAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(MapSearchActivity.this, "erroCode " + rCode, Toast.LENGTH_SHORT).show();
            }
        }
    };

}
