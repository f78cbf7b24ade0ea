/*
 * Shows a paged list of top-up records for one house, with pull-to-refresh, load-more on scroll,
 * and a reload when a pay-success event arrives. All loads go through loadRecords, which requests
 * currentPage. The loading flag rejects overlapping calls. A refresh or a pay-success event resets
 * currentPage to 1 after a one-second delay. loadMore advances the page after 500 ms unless
 * totalPages has been reached. A page-1 reply replaces the list. Later pages are appended after
 * dropping entries whose time_format is already shown. A failed later page steps currentPage back
 * so the same page is asked for again.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.MesterPayRecordAdapter;
import com.galrono.ulive_client.api.SmartMeterRecordRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.OrderInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class MeterRecordActivity extends ObserverActivity {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    /**
     * Read from the "house_id" extra and 0 when the extra is absent. It is sent with every record
     * request.
     */
    private int houseId;

    private int startPage = 0;

    private MesterPayRecordAdapter adapter;

    private List<OrderInfo> orderList = new ArrayList<>();

    /**
     * Pages are 1-based. totalPages is 0 until the first successful reply sets it from "page_num",
     * so scrolling before then compares 1 >= 0 and shows NoMoreData.
     */
    private int currentPage = 1;
    private int totalPages = 0;

    public static void start(Activity context, int houseId) {
        Intent intent = new Intent(context, MeterRecordActivity.class);
        intent.putExtra("house_id", houseId);
        CommonUtil2.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meter_record;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("充值记录");
        houseId = getIntent().getIntExtra("house_id", 0);

        adapter = new MesterPayRecordAdapter(activity);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The one-second delay keeps the refresh spinner visible before page 1 is
                // requested again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        loadRecords();
                    }
                }, 1000);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        scrollListener = new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // Skipped while the footer shows Loading, so a scroll burst asks for at most one
                // page. NoMoreData is set once currentPage reaches totalPages, so no page past the
                // last one is requested.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    // With totalPages 3, a currentPage of 3 only switches the footer to
                    // NoMoreData. A currentPage of 2 becomes 3, the footer shows Loading, and the
                    // request follows 500 ms later.
                    if (currentPage >= totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        currentPage++;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadRecords();
                            }
                        }, 500);
                    }
                }
            }
        };
        mLvList.addOnScrollListener(scrollListener);

        loadRecords();
    }

    /**
     * Set in onStart and cleared in both result handlers. A loadRecords call made while it is true
     * returns at once and is dropped rather than queued.
     */
    private Boolean loading = false;
    private OnRcvScrollListener scrollListener;

    /**
     * Created on the first load and reused for every page.
     */
    private SmartMeterRecordRequest recordRequest;

    /**
     * 加载充值记录
     */
    private void loadRecords() {
        if (loading) {
            return;
        }

        if (recordRequest == null) {
            recordRequest = new SmartMeterRecordRequest();
        }

        recordRequest.request(AccountManager.getInstance(activity).getToken(), currentPage, houseId, new HttpListener() {
            @Override
            public void onStart() {
                // The full-screen loading view appears only for page 1. Later pages show progress
                // through the footer instead.
                if (currentPage == 1) {
                    showLoading("");
                }
                loading = true;
            }

            @Override
            public void onSuccess(Object respond) {
                handleRecords((RequestWrapEntity) respond);
            }

            @Override
            public void onFailure(Object errorObject) {
                handleRecordsError((ErrorObject) errorObject);
            }

            // The loading flag, spinner, refresh indicator and footer are reset before err_no is
            // checked, so they clear on every server reply, error or not.
            public void handleRecords(RequestWrapEntity wrapEntity) {
                loading = false;
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                showLoadSuccess();
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                int errorNo = wrapEntity.getErr_no();
                if (errorNo == 0) {
                    // Refreshed on every successful page, so the NoMoreData check in loadMore uses
                    // the latest count.
                    totalPages = wrapEntity.getIntDataByKey("page_num");
                    List<OrderInfo> newData = wrapEntity.getBeanList(OrderInfo.class, "my_order_list");
                    if (currentPage == 1) {
                        adapter.setItems(newData);
                    } else {
                        // Builds the list of entries to append. A new entry is dropped when its
                        // non-empty time_format equals that of any item already shown, while
                        // entries with an empty time_format are always kept. For example, existing
                        // times {A, B} and a new page {B, C} append only C.
                        List<OrderInfo> orderInfos = adapter.getItems();
                        List<OrderInfo> duplicateData = new ArrayList<>();
                        for (int i = 0; i < newData.size(); i++) {
                            Boolean duplicate = false;
                            OrderInfo newOrder = newData.get(i);
                            String newOrderTimeFormat = newOrder.getTime_format();
                            if(!TextUtils.isEmpty(newOrderTimeFormat)) {
                                for (int k = 0; k < orderInfos.size(); k++) {
                                    OrderInfo oldOrder = orderInfos.get(k);
                                    if (TextUtils.equals(newOrderTimeFormat, oldOrder.getTime_format())) {
                                        duplicate = true;
                                    }
                                }
                            }
                            if (!duplicate) {
                                duplicateData.add(newOrder);
                            }
                        }
                        adapter.addItems(duplicateData);
                    }
                    // If the list is still empty after the merge, the failure view shows "无充值记录"
                    // instead of an empty list.
                    if (adapter.getItems().size() == 0) {
                        showLoadFail(-1, "无充值记录");
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (!handleTokenError(errorNo)) {
                    // On page 1 an error replaces the content with a failure view. On later pages
                    // the list stays, the error is toasted and currentPage steps back.
                    if (currentPage == 1) {
                        showLoadFail(-1, wrapEntity.getErr_msg());
                    } else {
                        currentPage--;
                        ToastUtils.showToast(activity, wrapEntity.getErr_msg());
                    }
                }
            }

            // A network failure follows the same page-1 versus later-page split as a server error,
            // then resets the footer and the refresh indicator.
            public void handleRecordsError(ErrorObject errorObject) {
                loading = false;
                dismissLoading();
                if (currentPage == 1) {
                    showLoadFail(-1, errorObject.getError());
                } else {
                    currentPage--;
                    ToastUtils.showToast(activity, errorObject.getError());
                }
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected String[] getEventNames() {
        // paySuccessNotify is the only event listed, and it is the only one onEvent acts on.
        return new String[]{NotifyFlags.paySuccessNotify};
    }

    @Override
    protected void onEvent(String event, Bundle bundle) {
        if (TextUtils.equals(NotifyFlags.paySuccessNotify, event)) {
            // The spinner is turned on here because no swipe started this refresh. The reload then
            // follows the same one-second path as a swipe refresh.
            mRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentPage = 1;
                    loadRecords();
                }
            }, 1000);
        }
    }
}
