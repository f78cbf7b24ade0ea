/*
 * Shows a house's smart meter usage records as a paged list with pull-to-refresh and
 * scroll-to-load-more. initTitleBar wires up the adapter and the refresh and scroll listeners,
 * then requests page 1. Every load goes through loadRecords, which sends page and houseId with the
 * account token. The shared fields page, totalPages and loading tie the paths together: refresh
 * and the payment-success event reset page to 1, loadMore raises it, and a failed later page rolls
 * it back. Page 1 results replace the list, and later pages append to it.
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
import com.galrono.ulive_client.adapter.MasterUsedRecordAdapter;
import com.galrono.ulive_client.api.SmartMeterUsedRecordRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.MeterUsedInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能电表用电记录
 */
public class MeterUsedRecordActivity extends ObserverActivity {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    private MasterUsedRecordAdapter adapter;

    private int position = 0;
    private List<MeterUsedInfo> records = new ArrayList<>();
    private SmartMeterUsedRecordRequest request;

    /**
     * 1-based page to request next. loadRecords reads it, and the callbacks compare it with the
     * page actually sent.
     */
    private int page = 1;
    /**
     * Holds the server's "page_size" value from the last success and bounds how far loadMore may
     * advance page.
     */
    private int totalPages = 0;
    /**
     * True from the request's onStart until its success or failure callback. While it is true,
     * loadRecords returns without sending anything.
     */
    private Boolean loading = false;

    private int houseId;

    private OnRcvScrollListener scrollListener;

    /**
     * The house id travels as the "house_id" extra. initTitleBar reads it back with a default of
     * 0.
     */
    public static void start(Activity from, int houseId) {
        Intent intent = new Intent(from, MeterUsedRecordActivity.class);
        intent.putExtra("house_id", houseId);
        ActivityUtils.startActivity(from, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meter_used_record;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("用电记录");

        // houseId must be set here, before the first loadRecords call at the end of this method
        // sends it.
        houseId = getIntent().getIntExtra("house_id", 0);

        adapter = new MasterUsedRecordAdapter(activity);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the page is reset to 1, so the success handler replaces
                // the list instead of appending to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadRecords();
                    }
                }, 1 * 1000);
            }
        });

        // The footer starts as Normal, so the first scroll to the bottom can trigger loadMore.
        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        scrollListener = new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // While the footer shows Loading, a page increment and its delayed request are
                // already pending. Skipping here stops a second scroll from advancing page twice.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    // page is raised before each request. With totalPages 2 after page 2 loads,
                    // the next scroll finds 2 >= 2 and shows NoMoreData.
                    if (page >= totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        page++;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadRecords();
                            }
                        }, 500L);
                    }
                }
            }

        };
        mLvList.addOnScrollListener(scrollListener);

        // This is the initial load of page 1. The onStart callback shows the blocking loading view
        // for it.
        loadRecords();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onEvent(String name, Bundle args) {
        if (TextUtils.equals(name, NotifyFlags.paySuccessNotify)) {
            // The spinner is turned on by hand because this reload is not started by a swipe. The
            // success or failure handler turns it off again.
            mRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    loadRecords();
                }
            }, 1 * 1000);
        }
    }

    private void loadRecords() {
        if (loading) {
            return;
        }
        // One request object is created lazily and reused for every page.
        if (request == null) {
            request = new SmartMeterUsedRecordRequest();
        }
        String token = AccountManager.getInstance(activity).getToken();
        // The page being sent is captured here. If a refresh resets page to 1 while, say, page 3
        // is in flight, the callbacks still handle the result as page 3.
        final int requestPage = page;
        request.request(token, page, houseId, new HttpListener() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onStart() {
                // The blocking loading view is shown only for first-page loads. Later pages rely
                // on the footer's Loading state instead.
                if (page == 1) {
                    showLoading("");
                }
                loading = true;
            }

            public void handleSuccess(RequestWrapEntity result) {
                loading = false;
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                showLoadSuccess();
                // The footer goes back to Normal before err_no is checked, so loadMore can try
                // again whether or not the server reported an error.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);

                int err_no = result.getErr_no();
                if (err_no == 0) {
                    totalPages = result.getIntDataByKey("page_size");
                    List<MeterUsedInfo> results =
                            result.getBeanList(MeterUsedInfo.class, "lists");
                    // Page 1 replaces the adapter's rows, and any later page adds its rows after
                    // the existing ones.
                    if (requestPage == 1) {
                        adapter.setItems(results);
                    } else {
                        adapter.addItems(results);
                    }
                    // The check uses the adapter's total rows, not this response. An empty page 1
                    // shows the "no records" view, while an empty later page leaves the earlier
                    // rows in place.
                    if (adapter.getItems().size() == 0) {
                        showLoadFail(-1, "无用电记录");
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // handleTokenError returning true means the code was already dealt with, so no
                    // message is shown here. Otherwise page 1 gets the full fail view, and later
                    // pages toast so rows already shown stay visible.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                    if (!handleTokenError(err_no)) {
                        if (requestPage == 1) {
                            showLoadFail(-1, result.getErr_msg());
                        } else {
                            ToastUtils.showToast(activity, result.getErr_msg());
                        }
                    }
                }
            }

            public void handleFailure(ErrorObject error) {
                loading = false;
                dismissLoading();
                // A failed first page replaces the screen with the fail view. A failed later page
                // only shows a toast and keeps the rows already loaded.
                if (requestPage == 1) {
                    showLoadFail(-1, error.getError());
                } else {
                    // The rollback happens only when page still matches the page that was sent. If
                    // a refresh has already reset page to 1, decrementing it would drop it to 0.
                    if (page == requestPage) {
                        page--;
                    }
                    ToastUtils.showToast(activity, error.getError());
                }
                // Resetting the footer from Loading to Normal lets the next scroll call loadMore
                // again.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                mRefreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * Only events named here are delivered to onEvent.
     */
    @Override
    protected String[] getEventNames() {
        return new String[]{NotifyFlags.paySuccessNotify};
    }
}
