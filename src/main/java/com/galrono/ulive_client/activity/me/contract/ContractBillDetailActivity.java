/*
 * Opens a bill detail screen for a bill id passed in the intent, fetches that bill over the
 * network, and fills a summary block plus one inflated row per fee line. initTitleBar reads the id
 * and starts the request. The listener's onStart shows a loading indicator, and both the success
 * and failure paths dismiss it. When the error number is zero, the summary is rendered from
 * "bill_info" and the fee rows are rebuilt from "bill_fee". Any other error number only shows the
 * server message as a toast, and a network failure only closes the loader, so the views keep their
 * layout defaults.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.ContractBillDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BillInfo;
import com.galrono.ulive_client.entity.FeeTypeInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情
 */
public class ContractBillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_period_time)
    TextView mTvPeriodTime;
    @BindView(R.id.tv_payment_date)
    TextView mTvPaymentDate;
    @BindView(R.id.tv_pay_status)
    TextView mTvPayStatus;
    @BindView(R.id.ll_bill_warp_layout)
    LinearLayout mLlBillWarpLayout;

    private BillInfo billInfo;
    /**
     * Cleared and refilled on every successful response, so fee lines from an earlier request
     * never pile up with new ones.
     */
    private List<FeeTypeInfo> feeTypes = new ArrayList<>();

    private ContractBillDetailRequest billDetailRequest;

    private LayoutInflater inflater;
    private int billId;

    /**
     * The id travels under the "id" extra, which initTitleBar reads back; a missing extra comes
     * back as 0.
     */
    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, ContractBillDetailActivity.class);
        intent.putExtra("id", id);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_bill_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        // The inflater is set before requestBillDetail is called below, because renderFeeItems
        // needs it once the response arrives.
        inflater = LayoutInflater.from(activity);
        titleBar.setTitleText("账单详情");
        billId = getIntent().getIntExtra("id", 0);
        requestBillDetail();
    }

    private void requestBillDetail() {
        // Created on first use and reused for any later call of this method.
        if (billDetailRequest == null) {
            billDetailRequest = new ContractBillDetailRequest();
        }
        billDetailRequest.request(AccountManager.getInstance(activity).getToken(), billId,
                new HttpListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleBillResponse((RequestWrapEntity) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleBillError((ErrorObject) obj);
                    }

                    @Override
                    public void onStart() {
                        showLoading("");
                    }
                });
    }

    private void handleBillResponse(RequestWrapEntity entity) {
        dismissLoading();
        // An error number of 0 is the only value treated as success; any other value only surfaces
        // err_msg.
        if (entity.getErr_no() == 0) {
            billInfo = entity.getSingleBean(BillInfo.class, "bill_info");
            renderBillInfo();
            feeTypes.clear();
            feeTypes.addAll(entity.getBeanList(FeeTypeInfo.class, "bill_fee"));
            renderFeeItems();
        } else {
            ToastUtils.showToast(activity, entity.getErr_msg());
        }
    }

    private void handleBillError(ErrorObject obj) {
        dismissLoading();
    }

    /**
     * 渲染费用明细
     */
    private void renderFeeItems() {
        // Removing old rows first means a repeated render replaces the fee list instead of
        // appending to it.
        mLlBillWarpLayout.removeAllViews();
        for (int i = 0; i < feeTypes.size(); i++) {
            FeeTypeInfo obj = feeTypes.get(i);
            // Inflating with attachToRoot false and then calling addView gives the row layout
            // params from the parent while adding it explicitly.
            View itemView = inflater.inflate(R.layout.view_exit_room_fee_item, mLlBillWarpLayout, false);
            mLlBillWarpLayout.addView(itemView);
            TextView tvFeeName = (TextView) itemView.findViewById(R.id.tv_fee_name);
            TextView tvFeeMoney = (TextView) itemView.findViewById(R.id.tv_fee_money);
            tvFeeName.setText(obj.getFee_name());
            // The amount is shown with a yuan sign, for example an amount of 120.5 shows "￥120.5".
            tvFeeMoney.setText("￥" + obj.getAmount());
        }
    }

    /**
     * 账单概况赋值
     */
    private void renderBillInfo() {
        // When no bill_info bean came back, nothing is written and the summary keeps its layout
        // text.
        if (billInfo != null) {
            // Status 1 turns the status text red, and no branch sets the colour back, so it stays
            // red for the life of this view.
            if (billInfo.getStatus() == 1) {
                mTvPayStatus.setTextColor(activity.getResources().getColor(R.color.color_ff5c5c));
            }
            mTvPayStatus.setText(billInfo.getStatus_name());
            // For example, period 3 with a total of 2400 shows "3期  ￥2400".
            mTvTotal.setText(billInfo.getPeriod_no() + "期" + "  ￥" + billInfo.getTotal());
            mTvPeriodTime.setText("周期：" + billInfo.getStart_date() + "至" + billInfo.getEnd_date());
            mTvPaymentDate.setText("最晚付款日：" + billInfo.getPayment_date());
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
