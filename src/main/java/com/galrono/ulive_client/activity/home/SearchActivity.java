/*
 * Lets the user search residential communities by name and pass the chosen name to the next
 * screen. Any non-empty text in the box sends SearchHouseRequest with that keyword and the stored
 * city_id, and a successful reply replaces the result list. An empty box shows history that
 * SpUtils keeps as SearchHouseEntity objects. Picking a result or pressing the keyboard search
 * action puts an entry at the front of history. The screen then opens RentAHouseActivity when
 * launched with home_search_tag 1, or otherwise returns search_name with result code 101, and
 * finishes either way.
 */
package com.galrono.ulive_client.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.SearchHouseAdapter;
import com.galrono.ulive_client.adapter.SearchHouseAdapter2;
import com.galrono.ulive_client.api.SearchHouseRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.SearchHouseEntity;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout searchLayout;
    private TextView cancelView;
    private EditText searchEditText;
    private SwipeRefreshLayout refreshLayout;
    private ListView historyListView;// 历史记录列表
    private SearchHouseAdapter2 historyAdapter;// 历史记录列表适配器
    private List<SearchHouseEntity> historyList = new ArrayList<SearchHouseEntity>();// 保存历史记录list
    /**
     * One shared entity that is filled in and put into history on each pick; every path that
     * inserts it then finishes the screen.
     */
    private SearchHouseEntity selectedEntity = new SearchHouseEntity();
    private View footerView;
    private ListView resultListView;// 搜索结果列表
    private SearchHouseAdapter resultAdapter;// 搜索结果列表适配器
    private List<SearchHouseEntity> resultList = new ArrayList<SearchHouseEntity>();// 保存搜索结果list
    private InputMethodManager inputMethodManager;
    /**
     * Kept apart from MapSearchActivity's key, so community and place histories don't mix.
     */
    private static final String searchHistoryKey = "ulive_client_save_search_list";
    private String keyword;
    /**
     * From home_search_tag, -1 when it is absent; 1 opens RentAHouseActivity, any other value
     * returns the name as a result.
     */
    private int searchTag = -1;





    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_house;
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Setup step: reads the tag, binds views including the swipe layout used as a loading spinner,
     * creates adapters, then wires listeners and loads history, which needs the adapters.
     */
    @Override
    protected void initTitleBar(TitleBarLayout layout) {


        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        if (intent != null) {
            searchTag = intent.getIntExtra("home_search_tag", -1);
        }
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchEditText = (EditText) findViewById(R.id.et_search);
        cancelView = (TextView) findViewById(R.id.iv_cancle);
        searchLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fee_refreshlayout);
        historyListView = (ListView) findViewById(R.id.lv_default);
        historyAdapter = new SearchHouseAdapter2(this, historyList);
        historyListView.setAdapter(historyAdapter);

        resultListView = (ListView) findViewById(R.id.lv_search);
        resultAdapter = new SearchHouseAdapter(this, resultList);
        resultListView.setAdapter(resultAdapter);

        setListeners();
        loadHistory();
    }

    /**
     * 事件监听
     */
    private void setListeners() {
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past historyList.size() belong to the clear-history footer and
                // are ignored here.
                if (position >= historyList.size()) {
                    return;
                }
                // Only the community name is handed on; no coordinates are passed here.
                String name = historyList.get(position).getCommunity_name();
                if (searchTag == 1) {
                    Intent intent = new Intent(activity, RentAHouseActivity.class);
                    intent.putExtra("search_name", name);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_name", name);
                    setResult(101, getIntent().putExtras(bundle));
                }
                finish();
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = resultList.get(position).getCommunity_name();
                int count = resultList.get(position).getHouse_count();
                selectedEntity.setCommunity_name(name);
                selectedEntity.setHouse_count(count);
                if (historyList == null) {
                    historyList = new ArrayList<SearchHouseEntity>();
                }
                // Inserted at index 0 so the newest pick lists first; the same community picked
                // again is stored again.
                historyList.add(0, selectedEntity);
                SpUtils.saveSearchHouseList(SearchActivity.this, searchHistoryKey, historyList);
                if (searchTag == 1) {
                    Intent intent = new Intent(activity, RentAHouseActivity.class);
                    intent.putExtra("search_name", name);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_name", name);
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

                    if (historyList == null) {
                        historyList = new ArrayList<SearchHouseEntity>();
                    }
                    // The keyboard action uses the raw typed text, not a result row, so
                    // house_count is set to 0.
                    String name = (v.getText().toString().trim());
                    selectedEntity.setCommunity_name(name);
                    selectedEntity.setHouse_count(0);
                    // Blank text is kept out of history, but it is still passed on as the name and
                    // the screen finishes.
                    if (!TextUtils.isEmpty(name)) {
                        historyList.add(0, selectedEntity);
                        SpUtils.saveSearchHouseList(SearchActivity.this, searchHistoryKey, historyList);
                    }
                    if (searchTag == 1) {
                        Intent intent = new Intent(activity, RentAHouseActivity.class);
                        intent.putExtra("search_name", name);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("search_name", name);
                        setResult(101, getIntent().putExtras(bundle));
                    }
                    finish();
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
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not trimmed, so text made only of spaces is non-empty and still sends a request;
                // each edit sends its own request.
                keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    historyListView.setVisibility(View.GONE);
                    resultListView.setVisibility(View.VISIBLE);
                    searchHouses();
                } else {
                    historyListView.setVisibility(View.VISIBLE);
                    resultListView.setVisibility(View.GONE);
                }
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner and does not reload anything.
                refreshLayout.setRefreshing(false);
            }
        });


    }


    /**
     * 获取历史记录
     */
    private void loadHistory() {
        // The default is null when nothing is stored; the pick handlers recreate the list in that
        // case.
        historyList = SpUtils.getSearchHouseList(this,
                searchHistoryKey, null);
        historyAdapter.setSearchHouses(historyList);
        historyAdapter.notifyDataSetChanged();
        if (historyList != null) {
            if (historyList.size() > 0) {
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
            // Closes without setting a result.
            case R.id.iv_cancle:
                finish();
                break;
            case R.id.tv_clear_history:
                // Empties history in place, saves the empty list over the stored copy, drops the
                // footer and refreshes.
                historyList.clear();
                SpUtils.saveSearchHouseList(this, searchHistoryKey, historyList);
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
     * 搜索小区
     */
    private void searchHouses() {
        SearchHouseRequest searchHouseRequest = new SearchHouseRequest();
        // city_id falls back to 0 when no city is stored.
        int city_id = SpUtils.getInt(activity, "city_id", 0);
        // Remembers the keyword this request was sent for, so replies can be matched against the
        // current text.
        final String requestKeyword = keyword;
        searchHouseRequest.searchHouse("", keyword, city_id, new HttpListener() {
            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onStart() {
                // The swipe layout's spinner is the loading indicator for the request.
                refreshLayout.setRefreshing(true);
            }

            public void handleSuccess(RequestWrapEntity requestWrapEntity) {
                // A reply for text the user has since changed is ignored, and the spinner is left
                // to the newer request.
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (requestWrapEntity.getErr_no() == 0) {
                    // err_no 0 means success; the parsed list replaces resultList and goes to the
                    // adapter, and an empty list shows "无数据!".
                    resultList = requestWrapEntity.getBeanList(SearchHouseEntity.class);
                    if (resultList.size() == 0) {
                        showLoadFail(-1, "无数据!");
                    } else {
                        showLoadSuccess();
                    }
                    resultAdapter.updateHouses(resultList);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    // A server error shows its message and empties the current results.
                    showLoadFail(-1, requestWrapEntity.getErr_msg());
                    resultList.clear();
                    resultAdapter.notifyDataSetChanged();
                }
            }

            public void handleFailure(ErrorObject error) {
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A transport failure shows its error text and empties the current results.
                showLoadFail(-1, error.getError());
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
            }
        });
    }
}
