/*
 * Shows a paged list of lock-open records for one house, with an optional time range the user can
 * pick. The page, total count and timestamp fields are shared between pull-to-refresh,
 * scroll-to-bottom loading and the query button. Each of these sets pageIndex and then calls
 * loadRecords. The request callback then either replaces the list (page 1) or appends to it (later
 * pages). When a later page fails, pageIndex is rolled back so the same page is asked for again.
 * Every callback first checks that the views are still bound, so a reply that arrives after unbind
 * is ignored.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.LockAuthRecordAdapter;
import com.galrono.ulive_client.api.SmartLockOpenRecordRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.TimePickerHelper;
import com.galrono.ulive_client.entity.LockRecordInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LockOpenRecordActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.bt_query)
    LayoutButton mBtQuery;
    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_rent_name)
    TextView mTvRentName;

    private LockAuthRecordAdapter adapter;
    private SmartLockOpenRecordRequest lockRecordRequest;
    /**
     * One-based number of the page currently requested. loadMore raises it before a request, and
     * the failure paths lower it again when a page after the first fails.
     */
    private int pageIndex = 1;
    /**
     * Compared directly against pageIndex, so the server's "total" value acts as the last page
     * number. For example, a total of 3 lets pages 1 to 3 load, and then the footer shows
     * NoMoreData.
     */
    private int totalCount = 0;
    private int houseId;
    private TimePickerHelper startTimePicker;
    private TimePickerHelper endTimePicker;
    private Date startDate;
    private Date endDate;
    /**
     * Both timestamps stay empty until onMBtQueryClicked accepts a range. The first load, and any
     * refresh before a query, sends empty bounds.
     */
    private String startTimestamp = "";
    private String endTimestamp = "";
    private String roomName;

    /**
     * The extra keys written here must match the ones read in initTitleBar.
     */
    public static void launch(Activity activity, int houseId, String roomName) {
        Intent intent = new Intent(activity, LockOpenRecordActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("room_name", roomName);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_open_record;
    }

    /**
     * Does all of the screen setup, not just the title. It relies on the views already being
     * bound, because it writes to mTvRoomName and the list before anything else.
     */
    @Override
    protected void initTitleBar(TitleBarLayout rootView) {
        rootView.setTitleText("开锁记录");
        // A missing extra gives houseId 0, which is then sent with every request.
        houseId = getIntent().getIntExtra("house_id", 0);
        roomName = getIntent().getStringExtra("room_name");
        mTvRoomName.setText(roomName);
        mTvRentName.setText(AccountManager.getInstance(activity).getUserInfo().getName());
        adapter = new LockAuthRecordAdapter(activity, 0);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the list restarts at page 1. Any chosen time range is
                // kept, so a refresh reloads the same filtered results.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadRecords();
                    }
                }, 1000);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);

        //自定义滑动到底监听
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // Skips paging while a refresh or another page load is running, so that two
                // requests never change pageIndex at once.
                if (!mRefreshLayout.isRefreshing()
                        && adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    // With pageIndex 2 and totalCount 2 there is nothing left to fetch, so only
                    // the footer changes.
                    if (pageIndex >= totalCount) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        // The increment happens before the delayed load, because loadRecords reads
                        // pageIndex when it sends the request.
                        ++pageIndex;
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
        });
        // The first page loads before the pickers are built. The load uses only the timestamp
        // strings, which are still empty at this point.
        loadRecords();
        initStartTimePicker();
        initEndTimePicker();
    }

    private void initStartTimePicker(){
        startTimePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startDate = date;
                // formatMillis is passed the epoch milliseconds as a decimal string.
                mTvStartTime.setText(DateUtils.formatMillis("" + date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
        // "年","月","日","时","分","秒"
        startTimePicker.setType(new boolean[]{true, true, true, true, true, false});
        // The type array enables year through minute and hides seconds, so the last label is left
        // empty.
        startTimePicker.setTitle("开始时间");
        startTimePicker.setLabels("年","月","日","时","分","");
        startTimePicker.setDate(Calendar.getInstance());
        // The latest allowed time is fixed when the picker is built. Times after the screen opened
        // cannot be picked.
        startTimePicker.setRange(createMinDate(), Calendar.getInstance());
        startTimePicker.build();
    }

    private void initEndTimePicker(){
        endTimePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endDate = date;
                mTvEndTime.setText(DateUtils.formatMillis("" + date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
        // "年","月","日","时","分","秒"
        endTimePicker.setType(new boolean[]{true, true, true, true, true, false});
        endTimePicker.setTitle("结束时间");
        endTimePicker.setLabels("年","月","日","时","分","");
        endTimePicker.setDate(Calendar.getInstance());
        endTimePicker.setRange(createMinDate(), Calendar.getInstance());
        endTimePicker.build();
    }


    /**
     * Returns 1 January 2016 at 01:01 local time, since Calendar months start at 0. Seconds and
     * milliseconds keep their values from the current time.
     */
    private Calendar createMinDate(){
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(2016, 0, 1, 1, 1);
        return calendar1;
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.tv_start_time)
    public void onMTvStartTimeClicked(){
        startTimePicker.show();
    }

    @OnClick(R.id.tv_end_time)
    public void onMTvEndTimeClicked(){
        endTimePicker.show();
    }


    @OnClick(R.id.bt_query)
    public void onMBtQueryClicked() {
        // The checks run in order and only the first failure is shown. A start equal to the end is
        // accepted.
        if (startDate == null){
            ToastUtils.showToast(activity, "请选择开始时间");
        } else if (endDate == null){
            ToastUtils.showToast(activity, "请选择结束时间");
        } else if (startDate.getTime() > endDate.getTime()){
            ToastUtils.showToast(activity, "开始时间应小于结束时间");
        } else {
            // Milliseconds are turned into whole seconds as a string. For example, 1500000000123
            // ms becomes "1500000000".
            startTimestamp = startDate.getTime() / 1000 + "";
            endTimestamp = endDate.getTime() / 1000 + "";
            this.pageIndex = 1;
            loadRecords();
        }
    }

    /**
     * Reuses one request object. The current pageIndex and the timestamp strings are read when
     * this is called, not when the reply arrives.
     */
    private void loadRecords() {
        if (lockRecordRequest == null) {
            lockRecordRequest = new SmartLockOpenRecordRequest();
        }
        lockRecordRequest.request(AccountManager.getInstance(activity).getToken(), houseId, pageIndex, startTimestamp, endTimestamp, new HttpListener() {
            @Override
            public void onFailure(Object errorObj) {
                handleError((ErrorObject) errorObj);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((RequestWrapEntity) result);
            }

            @Override
            public void onStart() {
                // The full-screen loading indicator appears only for the first page. Later pages
                // show progress through the list footer.
                if (pageIndex == 1){
                    showLoading("");
                }
            }

            private void handleSuccess(RequestWrapEntity result) {
                // unbind sets mRefreshLayout to null, so this check drops replies that arrive
                // after the views are gone.
                if (mRefreshLayout != null) {
                    dismissLoading();
                    mRefreshLayout.setRefreshing(false);
                    showLoadSuccess();
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                    int errCode = result.getErr_no();
                    if (errCode == 0) {
                        // totalCount is updated on every successful page, so the next loadMore
                        // uses the latest value.
                        totalCount = result.getIntDataByKey("total");
                        List<LockRecordInfo> records = result.getBeanList(LockRecordInfo.class, "lists");
                        // Page 1 replaces the list, which clears old results after a refresh or a
                        // new query. Later pages are appended.
                        if (pageIndex == 1){
                            adapter.setItems(records);
                        } else {
                            adapter.addItems(records);
                        }
                        // The empty message appears only when the whole list is empty, not just
                        // when the current page is empty.
                        if (adapter.getItems().size() == 0){
                            showLoadFail(-1,"无开锁记录");
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (!handleTokenError(errCode)){
                        if (pageIndex == 1){
                            showLoadFail(-1,result.getErr_msg());
                        } else {
                            // Rolls back the increment made in loadMore, so the next scroll asks
                            // for the same page again.
                            --pageIndex;
                            ToastUtils.showToast(activity, result.getErr_msg());
                        }
                    }
                }
            }

            private void handleError(ErrorObject errorObject) {
                if (mRefreshLayout == null) {
                    return;
                }
                dismissLoading();
                if (pageIndex == 1){
                    showLoadFail(-1,errorObject.getError());
                } else {
                    --pageIndex;
                    ToastUtils.showToast(activity, errorObject.getError());
                }
                // Resets the footer from Loading, so loadMore's guard allows another attempt.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                mRefreshLayout.setRefreshing(false);

            }
        });
    }
}
