/*
 * Shows the paged list of lock-password grant records for one house, lets the user narrow it to a
 * time window, and freezes or unfreezes a record's password. loadRecords is the single data path:
 * it sends the current pageIndex and query times, then replaces the list on page 1 or appends to
 * it. Pull-to-refresh, the query button and a successful freeze or unfreeze all reset pageIndex to
 * 1 and reload, while scrolling near the end advances pageIndex. The query times, pageIndex and
 * totalPages are fields shared by these paths, so each load uses whatever they hold when it runs.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.galrono.ulive_client.api.SmartLockAuthRecordRequest;
import com.galrono.ulive_client.api.SmartLockPwdOperateRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.TimePickerHelper;
import com.galrono.ulive_client.entity.LockRecordInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LockAuthRecordActivity extends BaseActivity {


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


    private int houseId;
    private SmartLockAuthRecordRequest recordRequest;
    private SmartLockPwdOperateRequest operateRequest;

    private LockAuthRecordAdapter adapter;

    /**
     * pageIndex counts from 1. totalPages is what the server last sent under "total" and stays 0
     * before the first success, so until then loadMore only marks NoMoreData.
     */
    private int pageIndex = 1;
    private int totalPages = 0;
    /**
     * Epoch seconds as text, empty until a query passes its checks and kept afterwards, so refresh
     * and paging stay inside the same window.
     */
    private String queryStartTime = "";
    private String queryEndTime = "";

    private TimePickerHelper startTimePicker;
    private TimePickerHelper endTimePicker;
    /**
     * Null until picked; only onMBtQueryClicked reads them, and picking a time does not reload by
     * itself.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Only the house id is passed; initTitleBar uses 0 when it is absent.
     */
    public static void start(Activity activity, int houseId) {
        Intent intent = new Intent(activity, LockAuthRecordActivity.class);
        intent.putExtra("house_id", houseId);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_auth_record;
    }

    @Override
    protected void reloadData() {

    }


    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("授权记录");

        houseId = getIntent().getIntExtra("house_id", 0);

        adapter = new LockAuthRecordAdapter(activity, 1);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits one second, then goes back to page 1 and reloads with the current
                // query window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadRecords();
                    }
                }, 1 * 1000);
            }
        });

        // A Normal footer counts as idle for loadMore; Loading blocks it.
        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        // loadMore does nothing while a pull refresh or another page load is running. It marks the
        // footer NoMoreData once pageIndex reaches totalPages.
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                if (mRefreshLayout.isRefreshing()) {
                    return;
                }
                if (adapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading) {
                    return;
                }
                if (pageIndex >= totalPages) {
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    return;
                }
                // 加载更多数据
                pageIndex++;
                // pageIndex is advanced before the request, and the Loading footer blocks more
                // loadMore calls until loadRecords resets it. With pageIndex 2 and totalPages 3,
                // page 3 is loaded, and the next scroll sees 3 >= 3 and shows NoMoreData.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecords();
                    }
                }, 500);
            }
        });

        // The adapter reports taps on a record's freeze or unfreeze action; each one asks for
        // confirmation before sending.
        adapter.setListener(new LockAuthRecordAdapter.OnLockRecordClickListener() {
            @Override
            public void onFreeze(final LockRecordInfo info) {
                //冻结密码
                DialogUtils.showConfirmDialog(activity,
                        "提示", "确定冻结密码",
                        "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Runs only on confirm, since the cancel button has no listener;
                                // the record id and operation string are sent as they stand.
                                requestLockOperation(info.getId(), "frozen");
                            }
                        }, null);
            }

            @Override
            public void onUnfreeze(final LockRecordInfo info) {
                //解冻密码
                DialogUtils.showConfirmDialog(activity,
                        "提示", "确定解冻密码",
                        "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                requestLockOperation(info.getId(), "unfrozen");
                            }
                        }, null);
            }
        });
        // The first load runs before the pickers are built because it does not use them.
        loadRecords();
        initStartTimePicker();
        initEndTimePicker();
    }


    /**
     * Sends one freeze or unfreeze request for a record. On error number 0 it does not dismiss the
     * loading indicator itself: it reloads page 1, whose handlers dismiss it. Any other code or a
     * network failure dismisses it and shows the message; unlike loadRecords, no handleTokenError
     * check is made here.
     */
    private void requestLockOperation(int recordId, String type) {
        if (operateRequest == null) {
            operateRequest = new SmartLockPwdOperateRequest();
        }
        operateRequest.request(AccountManager.getInstance(activity).getToken(),
                recordId,
                type,
                new HttpListener() {
                    @Override
                    public void onStart() {
                        showLoading("");
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure(((ErrorObject) obj));
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((RequestWrapEntity) obj);
                    }

                    void handleSuccess(RequestWrapEntity entity) {
                        int code = entity.getErr_no();
                        if (code == 0) {
                            ToastUtils.showToast(activity, "操作成功");
                            pageIndex = 1;
                            loadRecords();
                        } else {
                            dismissLoading();
                            ToastUtils.showToast(activity, entity.getErr_msg());
                        }
                    }

                    void handleFailure(ErrorObject error) {
                        dismissLoading();
                        ToastUtils.showToast(activity, error.getError());
                    }
                });
    }


    /**
     * Picks the start of the query window; the Date is kept for onMBtQueryClicked and the label
     * shows it to the minute.
     */
    private void initStartTimePicker() {
        startTimePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startDate = date;
                String str = DateUtils.formatMillis(date.getTime() + "", "yyyy-MM-dd HH:mm");
                mTvStartTime.setText(str);
            }
        });
        startTimePicker.setType(new boolean[]{true, true, true, true, true, false});//分别对应年月日时分秒
        startTimePicker.setTitle("开始时间");
        startTimePicker.setLabels("年", "月", "日", "时", "分", "");
        startTimePicker.setDate(Calendar.getInstance());
        // The range ends at the moment the picker is built, so times after the screen was opened
        // cannot be picked.
        startTimePicker.setRange(getMinDate(), Calendar.getInstance());
        startTimePicker.build();
    }


    private void initEndTimePicker() {
        endTimePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endDate = date;
                String str = DateUtils.formatMillis(date.getTime() + "", "yyyy-MM-dd HH:mm");
                mTvEndTime.setText(str);
            }
        });
        endTimePicker.setType(new boolean[]{true, true, true, true, true, false});//分别对应年月日时分秒
        endTimePicker.setTitle("结束时间");
        endTimePicker.setLabels("年", "月", "日", "时", "分", "");
        endTimePicker.setDate(Calendar.getInstance());
        endTimePicker.setRange(getMinDate(), Calendar.getInstance());
        endTimePicker.build();
    }

    /**
     * Earliest selectable time for both pickers. Calendar.set with five fields leaves seconds and
     * milliseconds at their current values.
     */
    private Calendar getMinDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2016, 0, 1, 1, 1);
        return calendar;
    }


    /**
     * Fetches page pageIndex with the current query window and merges it into the adapter. The
     * full-screen loading indicator is shown only for page 1; later pages rely on the footer set
     * by loadMore.
     */
    private void loadRecords() {
        if (recordRequest == null) {
            recordRequest = new SmartLockAuthRecordRequest();
        }
        recordRequest.request(AccountManager.getInstance(activity).getToken(),
                houseId, pageIndex, queryStartTime, queryEndTime,
                new HttpListener() {
                    @Override
                    public void onStart() {
                        if (pageIndex == 1) {
                            showLoading("");
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure(((ErrorObject) obj));
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((RequestWrapEntity) obj);
                    }

                    void handleSuccess(RequestWrapEntity entity) {
                        // Loading, refresh and footer states are reset before the code is checked,
                        // so they are cleared on server errors too.
                        dismissLoading();
                        mRefreshLayout.setRefreshing(false);
                        showLoadSuccess();
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        int code = entity.getErr_no();
                        if (code == 0) {
                            // loadMore compares this value with pageIndex as a page count.
                            totalPages = entity.getIntDataByKey("total");
                            List<LockRecordInfo> list = entity.getBeanList(LockRecordInfo.class, "lists");
                            // Page 1 replaces the list, so a refresh or a new query drops earlier
                            // rows; later pages append.
                            if (pageIndex == 1) {
                                adapter.setItems(list);
                            } else {
                                adapter.addItems(list);
                            }
                            // An empty list after merging shows the no-records state instead of
                            // the list.
                            if (adapter.getItems().size() == 0) {
                                showLoadFail(-1, "无授权记录");
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (!handleTokenError(code)) {
                            // A page 1 error replaces the screen. Later pages keep the list, show
                            // a toast and step pageIndex back.
                            if (pageIndex == 1) {
                                showLoadFail(-1, entity.getErr_msg());
                            } else {
                                ToastUtils.showToast(activity, entity.getErr_msg());
                                pageIndex--;
                            }
                        }
                    }

                    // Same split as for server errors. A failed page 1 replaces the screen; a
                    // later page keeps the list and steps pageIndex back, so a failed page 3
                    // leaves pageIndex at 2 and the next loadMore asks for page 3 again.
                    void handleFailure(ErrorObject error) {
                        dismissLoading();
                        if (pageIndex == 1) {
                            showLoadFail(-1, error.getError());
                        } else {
                            ToastUtils.showToast(activity, error.getError());
                            pageIndex--;
                        }
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void releaseResources() {

    }


    @OnClick(R.id.tv_start_time)
    public void onMTvStartTimeClicked() {
        startTimePicker.show();
    }

    @OnClick(R.id.tv_end_time)
    public void onMTvEndTimeClicked() {
        endTimePicker.show();
    }

    @OnClick(R.id.bt_query)
    public void onMBtQueryClicked() {
        // Unlike the password screen, equal start and end times are allowed here; only a start
        // after the end is refused.
        if (startDate == null) {
            ToastUtils.showToast(activity, "请选择开始时间");
        } else if (endDate == null) {
            ToastUtils.showToast(activity, "请选择结束时间");
        } else if (startDate.getTime() > endDate.getTime()) {
            ToastUtils.showToast(activity, "开始时间应小于结束时间");
        } else {
            // Converted to whole epoch seconds, then the list restarts at page 1 with the new
            // window.
            queryStartTime = (startDate.getTime() / 1000) + "";
            queryEndTime = (endDate.getTime() / 1000) + "";
            pageIndex = 1;
            loadRecords();
        }
    }
}
