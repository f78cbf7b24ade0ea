/*
 * Shows the user's bills for one room at a time in an unpaid tab and a paid tab, and turns the
 * unpaid fees the user selects into a payment order. The room list either comes from the launch
 * extras as a single room or from a room list request, and each room is one banner page. The
 * selected page sets signingId, and loadBillList then fetches bills for that signingId and the
 * current payStatus. showBills fills the unpaid adapter directly and flattens paid bills into
 * dated sections. Paying runs onMBtPayClicked, then loadCouponsThenPay, then createOrder, which
 * opens the pay screen, and a pay-success event reloads the list.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.activity.me.contract.ContractSignActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.activity.me.smart.SmartHomeActivity;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.BillHasPayAdapter;
import com.galrono.ulive_client.adapter.BillUndoAdapter;
import com.galrono.ulive_client.api.BillListRequest;
import com.galrono.ulive_client.api.BillRoomListRequest;
import com.galrono.ulive_client.api.CouponsChooseLoadRequest;
import com.galrono.ulive_client.api.OrderMultipleCreateRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BillInfo;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.entity.FeeTypeInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.RoomInfo;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.utils.UiScaleUtils;
import com.galrono.ulive_client.widget.BillHeaderView;
import com.galrono.ulive_client.widget.CouponsChooseDialog;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodoBillActivity extends ObserverActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_banner)
    Banner mLlBanner;
    @BindView(R.id.bt_undo_pay)
    LayoutButton mBtUndoPay;
    @BindView(R.id.bt_has_pay)
    LayoutButton mBtHasPay;
    @BindView(R.id.ll_tab_layout)
    LinearLayout mLlTabLayout;
    @BindView(R.id.cb_select)
    CheckBox mCbSelect;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.bt_pay)
    TextView mBtPay;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.lv_undo_list)
    RecyclerView mLvUndoList;
    @BindView(R.id.lv_has_list)
    RecyclerView mLvHasList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.lf_warp_load_fail)
    LoadStateLayout mLfWarpLoadFail;
    /**
     * Holds BillInfo items whose fee lists carry the per-fee selection flags that onMBtPayClicked
     * reads to build the payment.
     */
    private BillUndoAdapter undoAdapter;
    private BillHasPayAdapter hasPayAdapter;
    /**
     * Created on the first loadBillList call and reused for every later reload.
     */
    private BillListRequest billListRequest;
    /**
     * Serves both as the banner's data and as the lookup from a banner position to a signing id.
     * loadRoomList replaces it with the server's list.
     */
    private List<RoomInfo> roomList = new ArrayList<>();
    private CouponsInfo selectedCoupon;
    private String roomName;
    private String rent;
    /**
     * Defaults to 0 when the launch extra is missing. If no room has the requested id, setupBanner
     * falls back to the first room. signingId and payStatus together decide what loadBillList
     * fetches.
     */
    private int signingId = 0;
    private int payStatus = 1;//1：待支付；2：已支付

    /**
     * 多房间时，选择跳转
     */
    public static void start(Activity activity, int signingId) {
        // Without a room name, initTitleBar requests the room list and then selects the room whose
        // signing id matches this one.
        Intent intent = new Intent(activity, TodoBillActivity.class);
        intent.putExtra("signing_id", signingId);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    /**
     * 单房间时，选择跳转
     */
    public static void start(Activity activity, int signingId, String roomName, String rent) {
        // The room name and rent let the screen build a one-room list locally and skip the room
        // list request.
        Intent intent = new Intent(activity, TodoBillActivity.class);
        intent.putExtra("signing_id", signingId);
        intent.putExtra("room_name", roomName);
        intent.putExtra("rent", rent);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_todo_bill;
    }

    @Override
    protected void initTitleBar(TitleBarLayout layout) {
        // This hook also reads the launch extras. An empty room name sends the screen to the
        // server for rooms; otherwise a single RoomInfo is built from the extras and the banner is
        // set up at once.
        signingId = getIntent().getIntExtra("signing_id", 0);
        roomName = getIntent().getStringExtra("room_name");
        if (TextUtils.isEmpty(roomName)) {
            loadRoomList();
        } else {
            rent = getIntent().getStringExtra("rent");
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRent(rent);
            roomInfo.setRoomName(roomName);
            roomInfo.setSigning_id(signingId);
            roomList.add(roomInfo);
            setupBanner();
        }
        //未支付
        undoAdapter = new BillUndoAdapter(activity);
        mLvUndoList.setLayoutManager(new LinearLayoutManager(activity));
        mLvUndoList.addItemDecoration(new RecyclerSpace(18, getResources().getColor(R.color.activity_bg)));
        mLvUndoList.setAdapter(undoAdapter);
        undoAdapter.setTotalListener(new BillUndoAdapter.TotalChangeListener() {
            @Override
            public void onTotalChanged(String money, Boolean isAllSelect) {
                // The adapter reports the selected total as a string and whether every item is
                // selected. The select-all box and the total label mirror those values.
                LogUtils.e("DEBUG", "selectMoney:" + money + ";isAllSelect:" + isAllSelect);
                mCbSelect.setChecked(isAllSelect);
                mTvTotalMoney.setText("￥" + money);
            }
        });
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android has already toggled the box before this listener runs. This line
                // restores the state it had before the click, so selectAll receives the state the
                // user asked for.
                mCbSelect.setChecked(!mCbSelect.isChecked());
                undoAdapter.selectAll(!mCbSelect.isChecked());
            }
        });

        //已支付
        hasPayAdapter = new BillHasPayAdapter(activity);
        mLvHasList.setLayoutManager(new LinearLayoutManager(activity));
        mLvHasList.setAdapter(hasPayAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms. The spinner stops only when loadBillList's callback
                // calls setRefreshing(false).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBillList();
                    }
                }, 1000);
            }
        });
    }

    private void loadRoomList() {
        BillRoomListRequest billRoomListRequest = new BillRoomListRequest();
        // The token and an empty string are sent, and the rooms are read from the "bill_data" key
        // of the reply.
        billRoomListRequest.request(AccountManager.getInstance(activity).getToken(), "", new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((RequestWrapEntity) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ErrorObject) object);
            }

            public void handleSuccess(RequestWrapEntity result) {
                showLoadSuccess();
                dismissLoading();
                int err_no = result.getErr_no();
                if (err_no == 0) {
                    roomList = result.getBeanList(RoomInfo.class, "bill_data");
                    // With no rooms, a failure message is shown and setupBanner never runs, so no
                    // bill request is made.
                    if (roomList.size() == 0) {
                        showLoadFail(-1, "无签约房间！");
                    } else {
                        setupBanner();
                    }
                } else {
                    // The server's message is shown only when handleTokenError returns false for
                    // this error code.
                    if (!handleTokenError(err_no)) {
                        showLoadFail(-1, result.getErr_msg());
                    }
                }
            }

            public void handleFailure(ErrorObject errorObject) {
                dismissLoading();
                showLoadFail(-1, errorObject.getError());
            }
        });
    }

    private void setupBanner() {
        // When the banner view is null, everything is skipped, including the first bill load.
        if (mLlBanner != null) {
            showLoadSuccess();
            mLlBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A page swipe maps the page position to that room's signing id and reloads
                    // the bills for it.
                    signingId = roomList.get(position).getSigning_id();
                    LogUtils.e("DEBUG", "signing_id:" + signingId);
                    loadBillList();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The indicator width is the screen width divided by the room count plus one, capped
            // at 70. For example, a width of 1080 with 2 rooms gives 360, which is capped to 70,
            // while 3000 with 59 rooms gives 50.
            int width = UiScaleUtils.getScreenWidth() / (roomList.size() + 1);
            if (width > 70) {
                width = 70;
            }
            mLlBanner.setImageLoader(new BillHeaderView());//设置图片加载器
            mLlBanner.setImages(roomList);
            mLlBanner.isAutoPlay(false);
            mLlBanner.setCanLoop(false);
            mLlBanner.setIndicatorWidth(width);
            mLlBanner.setIndicatorGravity(Banner.CENTER);
            mLlBanner.setIndicatorMargins(0, 10, 0, 0);
            mLlBanner.setScrollable(false);
            mLlBanner.start();
            int index = 0;
            // The loop does not break, so if several rooms share the id, the last match wins. With
            // no match, index stays 0.
            for (int i = 0; i < roomList.size(); i++) {
                if (signingId == roomList.get(i).getSigning_id()) {
                    index = i;
                }
            }
            // This is false only when roomList is empty, since index is then 0 and the size is 0.
            if (roomList.size() > index) {
                signingId = roomList.get(index).getSigning_id();
                loadBillList();
                mLlBanner.setCurrentItem(index);//默认选中
                LogUtils.e("DEBUG", "selectIndex:" + index + ";signing_id:" + signingId);
            }
        }
    }

    private void loadBillList() {
        if (billListRequest == null) {
            billListRequest = new BillListRequest();
        }
        billListRequest.request(AccountManager.getInstance(activity).getToken(), payStatus, signingId, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((RequestWrapEntity) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ErrorObject) object);
            }

            public void handleSuccess(RequestWrapEntity result) {
                // All UI work is skipped when the refresh layout is null.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                    dismissLoading();
                    int err_no = result.getErr_no();
                    if (err_no == 0) {
                        showLoadSuccess();
                        showBills(result);
                    } else {
                        if (!handleTokenError(err_no)) {
                            mLfWarpLoadFail.loadingFail(-1, result.getErr_msg());
                        }
                    }
                    // Whatever err_no is, the total is reset to zero and the select-all box is
                    // cleared, because any earlier selection no longer applies to the reply.
                    mTvTotalMoney.setText("￥0.00");
                    mCbSelect.setChecked(false);
                }
            }

            public void handleFailure(ErrorObject errorObject) {
                // The same null guard as the success path applies here, so failures are ignored
                // without the refresh view.
                if (mRefreshLayout == null) {
                    return;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                mLfWarpLoadFail.loadingFail(-1, "链接服务器错误:" + errorObject.getError());
            }
        });
    }

    private void showBills(RequestWrapEntity result) {
        mLfWarpLoadFail.loadingSucess();
        // The bills are read without a key, unlike the room list, which is read from "bill_data".
        List<BillInfo> billInfoList = result.getBeanList(BillInfo.class);
        if (payStatus == 1) {
            mLvHasList.setVisibility(View.GONE);
            mLvUndoList.setVisibility(View.VISIBLE);
            if (billInfoList.size() > 0) {
                // In the unpaid tab, only the bill_data of the first returned entry is shown. Any
                // further entries are ignored.
                undoAdapter.setItems(billInfoList.get(0).getBill_data());
                // An empty first entry counts as no data, and the bottom pay bar is hidden so the
                // user cannot pay for nothing.
                if (undoAdapter.getItems() == null || undoAdapter.getItems().size() == 0) {
                    mLfWarpLoadFail.loadingFail(-1, "无数据");
                    mRlBottomLayout.setVisibility(View.GONE);
                } else {
                    undoAdapter.notifyDataSetChanged();
                    mRlBottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                undoAdapter.setItems(new ArrayList<BillInfo>());
                undoAdapter.notifyDataSetChanged();
                mRlBottomLayout.setVisibility(View.GONE);
                mLfWarpLoadFail.loadingFail(-1, "无数据");
            }
        } else {
            mLvHasList.setVisibility(View.VISIBLE);
            mLvUndoList.setVisibility(View.GONE);
            if (billInfoList.size() > 0) {
                // Each returned entry becomes one tag row followed by all fees of its bills. For
                // example, 2 entries that each hold one bill with 3 fees give 2 tag rows plus 6
                // fee rows, 8 rows in all.
                List<FeeTypeInfo> hasList = new ArrayList<>();
                for (int i = 0; i < billInfoList.size(); i++) {
                    String payUpDate = billInfoList.get(i).getPayment_date();
                    FeeTypeInfo feeTypeInfo = new FeeTypeInfo();
                    feeTypeInfo.setTag_name(payUpDate);
                    // A tag row carries only the entry's payment date, marked as TYPE_TAG so the
                    // adapter can tell it apart from fee rows.
                    feeTypeInfo.setItem_type(BaseRecyclerViewAdapter.TYPE_TAG);
                    hasList.add(feeTypeInfo);

                    List<BillInfo> billList = billInfoList.get(i).getBill_data();
                    if (billList != null) {
                        for (int j = 0; j < billList.size(); j++) {
                            String payDdPayDate = billList.get(j).getPayment_date();
                            int period = billList.get(j).getPeriod_no();
                            List<FeeTypeInfo> billItems = billList.get(j).getBill_fee_list();
                            if (billItems != null && billItems.size() > 0) {
                                for (int k = 0; k < billItems.size(); k++) {
                                    FeeTypeInfo childItem = billItems.get(k);
                                    // The rows are flat, so each fee is stamped with its parent
                                    // bill's payment date and period number, which it would
                                    // otherwise lose.
                                    childItem.setPayment_date(payDdPayDate);
                                    childItem.setPeriod_no(period);
                                    hasList.add(childItem);
                                }
                            }
                        }
                    }
                }

                hasPayAdapter.setItems(hasList);
                hasPayAdapter.notifyDataSetChanged();
            } else {
                hasPayAdapter.setItems(new ArrayList<FeeTypeInfo>());
                hasPayAdapter.notifyDataSetChanged();
                mLfWarpLoadFail.loadingFail(-1, "无数据");
            }
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.bt_undo_pay, R.id.bt_has_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_undo_pay:
                // Tapping the tab that is already active does nothing, so no duplicate request is
                // sent.
                if (payStatus != 1) {
                    payStatus = 1;
                    // The selection state is reset before the reload, and the pay bar is shown
                    // again. showBills hides it later if the list is empty.
                    mCbSelect.setChecked(false);
                    mTvTotalMoney.setText("￥0.00");
                    mRlBottomLayout.setVisibility(View.VISIBLE);
                    mBtUndoPay.setBackgroundColor(getResources().getColor(R.color.color_ff5c5c));
                    mBtUndoPay.setTextColor(getResources().getColor(R.color.white));
                    mBtUndoPay.setBorderColor(getResources().getColor(R.color.color_ff5c5c));
                    mBtHasPay.setBackgroundColor(getResources().getColor(R.color.white));
                    mBtHasPay.setTextColor(getResources().getColor(R.color.text_999999));
                    mBtHasPay.setBorderColor(getResources().getColor(R.color.color_e4e4e4));
                    loadBillList();
                }
                break;
            case R.id.bt_has_pay:
                if (payStatus != 2) {
                    payStatus = 2;
                    // The paid tab never shows the pay bar. The two buttons swap their highlight
                    // colours.
                    mRlBottomLayout.setVisibility(View.GONE);
                    mBtUndoPay.setBackgroundColor(getResources().getColor(R.color.white));
                    mBtUndoPay.setTextColor(getResources().getColor(R.color.text_999999));
                    mBtUndoPay.setBorderColor(getResources().getColor(R.color.color_e4e4e4));
                    mBtHasPay.setBackgroundColor(getResources().getColor(R.color.color_ff5c5c));
                    mBtHasPay.setTextColor(getResources().getColor(R.color.white));
                    mBtHasPay.setBorderColor(getResources().getColor(R.color.color_ff5c5c));
                    loadBillList();
                }
                break;
        }
    }

    @Override
    protected void onEvent(String action, Bundle bundle) {
        // After a successful payment elsewhere, the current tab and room are reloaded so paid fees
        // leave the unpaid list.
        if (TextUtils.equals(action, NotifyFlags.paySuccessNotify)) {
            loadBillList();
        }
    }

    @Override
    protected String[] getEventNames() {
        // Only the pay-success event is subscribed, which makes it the only action onEvent sees.
        return new String[]{NotifyFlags.paySuccessNotify};
    }

    @OnClick(R.id.iv_back)
    public void onMIvBackClicked() {
        finish();
    }

    @OnClick(R.id.bt_pay)
    public void onMBtPayClicked() {
        // feeIds collects the ids of all selected fees as a flat list for the coupon query.
        // billFees groups the selected fees per bill for the order request.
        JSONArray feeIds = new JSONArray();
        JSONArray billFees = new JSONArray();
        List<BillInfo> feeList = undoAdapter.getItems();
        for (int i = 0; i < feeList.size(); i++) {
            BillInfo item = feeList.get(i);
            try {
                JSONObject jo1 = new JSONObject();
                List<FeeTypeInfo> feeItems = item.getBill_fee_list();
                JSONArray ja1 = new JSONArray();
                for (int j = 0; j < feeItems.size(); j++) {
                    FeeTypeInfo feeItem = feeItems.get(j);
                    // Only fees the user selected are included in the payment.
                    if (feeItem.getSelect()) {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("bill_fee_id", feeItem.getBill_fee_id());
                        jo2.put("amount", feeItem.getAmount());
                        ja1.put(jo2);
                        feeIds.put(feeItem.getBill_fee_id());
                    }
                }
                // A bill with no selected fee is left out entirely. For example, 3 bills where
                // only the second has selected fees give a billFees array with one object.
                if (ja1.length() > 0) {
                    jo1.put("bill_id", item.getId());
                    jo1.put("bill_free_data", ja1);
                    billFees.put(jo1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Nothing selected stops the flow with a toast before any request is made.
        if (billFees.length() == 0) {
            ToastUtils.showToast(activity, "请选择要支付费用!");
        } else {
            loadCouponsThenPay(feeIds, billFees);
        }
    }

    /**
     * selectedCoupon is the coupon picked in the chooser. It is cleared when the chooser is
     * skipped, so a coupon picked for an earlier payment is not sent again.
     */
    private void createOrder(JSONArray billFees) {
        // A coupon id of 0 is sent when no coupon was picked.
        int couponId = selectedCoupon == null ? 0 : selectedCoupon.getCoupon_id();
        OrderMultipleCreateRequest multipleCreateRequest = new OrderMultipleCreateRequest();
        multipleCreateRequest.request(AccountManager.getInstance(activity).getToken(), couponId, billFees, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((RequestWrapEntity) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ErrorObject) object);
            }

            public void handleSuccess(RequestWrapEntity result) {
                dismissLoading();
                int err_no = result.getErr_no();
                if (err_no == 0) {
                    String orderNo = result.getStringDataByKey("order_no");
                    String totalAmount = result.getStringDataByKey("total_amount");
                    String discountAmount = result.getStringDataByKey("discount_amount");
                    // The pay screen opens only with a non-empty order number. It receives the
                    // total and the discount as the server returned them.
                    if (!TextUtils.isEmpty(orderNo)) {
                        PayActivity.start(activity, totalAmount, discountAmount, orderNo);
                    } else {
                        ToastUtils.showToast(activity, "获取订单号失败!");
                    }
                } else if (err_no == 5002) {
                    DialogUtils.showConfirmDialog(activity, "提示", "请先签署合同", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Users whose e-sign status is 1 go straight to signing for the
                            // current signingId, and the smart home screen is closed through the
                            // application's activity tracking.
                            if (AccountManager.getInstance(activity).getUserInfo().getEsign_status() == 1) {//已实名认证 直接签署
                                ContractSignActivity.start(activity, signingId, "", true);//跳转签约页面
                                UliveApplication.getInstance().finishActivity(SmartHomeActivity.class);
                            } else {
                                EsignAuthActivity.start(activity);//跳转实名认证页面
                            }
                        }
                    }, null);
                } else {
                    ToastUtils.showToast(activity, result.getErr_msg());
                }
            }

            public void handleFailure(ErrorObject errorObject) {
                dismissLoading();
                ToastUtils.showToast(activity, "服务器链接异常!" + errorObject.getError());
            }
        });
    }

    /**
     * Every outcome ends in createOrder. A coupon list opens the chooser, and the order is created
     * once a coupon is picked. An empty list, a server error or a network failure clears the
     * picked coupon and creates the order at once without one.
     */
    private void loadCouponsThenPay(JSONArray feeIds, final JSONArray billFees) {
        CouponsChooseLoadRequest chooseLoadRequest = new CouponsChooseLoadRequest();
        // The query is scoped to the current room and to the exact fee ids being paid.
        chooseLoadRequest.request(AccountManager.getInstance(activity).getToken(), signingId, feeIds, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((RequestWrapEntity) object);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ErrorObject) object);
            }

            public void handleSuccess(RequestWrapEntity result) {
                dismissLoading();
                if (result.getErr_no() == 0) {
                    List<CouponsInfo> couponsInfoList = result.getBeanList(CouponsInfo.class, "lists");
                    if (couponsInfoList.size() > 0) {
                        // The dialog preselects the previously picked coupon id, or 0 for none.
                        // createOrder on this path runs only from the selectItem callback.
                        new CouponsChooseDialog(activity).show(selectedCoupon == null ? 0 : selectedCoupon.getCoupon_id(), couponsInfoList, new CouponsChooseDialog.CouponsSelectListener() {
                            @Override
                            public void selectItem(CouponsInfo info) {
                                selectedCoupon = info;
                                createOrder(billFees);
                            }
                        });
                    } else {
                        selectedCoupon = null;
                        createOrder(billFees);
                    }
                } else {
                    selectedCoupon = null;
                    createOrder(billFees);
                }
            }

            public void handleFailure(ErrorObject errorObject) {
                dismissLoading();
                // A network failure does not block payment: the order is still created, without a
                // coupon.
                selectedCoupon = null;
                createOrder(billFees);
            }
        });
    }
}
