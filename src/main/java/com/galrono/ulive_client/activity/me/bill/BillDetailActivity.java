/*
 * Shows one bill, identified by the id passed in the intent, by requesting its detail and filling
 * the text views from the reply. initTitleBar reads the id and starts the request. The listener
 * shows a loading state on start, then either fills the fields or shows a toast and closes the
 * screen. Every failure, whether from the network or in the reply, ends with finish, so the page
 * is not left half empty.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.BillDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.FeeTypeInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 账单详情页
 */
public class BillDetailActivity extends BaseActivity {
    @BindView(R.id.tv_pay_status) TextView mTvPayStatus;
    @BindView(R.id.tv_money) TextView mTvMoney;
    @BindView(R.id.tv_period_time) TextView mTvPeriodTime;
    @BindView(R.id.tv_fee_name) TextView mTvFeeName;
    @BindView(R.id.tv_bill_no) TextView mTvBillNo;
    @BindView(R.id.tv_pay_type) TextView mTvPayType;
    @BindView(R.id.tv_pay_time) TextView mTvPayTime;
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.tv_discount_amount) TextView mTvDiscountAmount;

    /**
     * Bill id read from the intent extra. It is 0 when the extra is absent, and that 0 is still
     * sent in the request.
     */
    private int billId;

    public static void start(Activity srcActivity, int billId) {
        Intent intent = new Intent(srcActivity, BillDetailActivity.class);
        // The extra key must match the one read in initTitleBar.
        intent.putExtra("id", billId);
        CommonUtil2.startActivityWithIntent(srcActivity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleLayout) {
        billId = getIntent().getIntExtra("id", 0);
        requestBillDetail();
    }

    private void requestBillDetail() {
        new BillDetailRequest().request(AccountManager.getInstance(activity).getToken(), billId, new HttpListener() {

            @Override
            public void onFailure(Object message) {
                showError((ErrorObject) message);
            }

            @Override
            public void onSuccess(Object object) {
                bindBill((RequestWrapEntity)object);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            // An err_no of 0 marks success, and any other value shows err_msg and closes the
            // screen. A success with no parsable FeeTypeInfo also closes the screen, after a
            // parse-error toast.
            public void bindBill(RequestWrapEntity result) {
                dismissLoading();
                if (result.getErr_no() == 0) {
                    FeeTypeInfo billInfo = result.getSingleBean(FeeTypeInfo.class);
                    if (billInfo != null) {
                        mTvPayStatus.setText(billInfo.getPay_status());
                        mTvMoney.setText("￥" + billInfo.getAmount());
                        // Builds the period line as number, 期, start, 至, end, so period 3 from A
                        // to B reads 3期A至B.
                        mTvPeriodTime.setText(billInfo.getPeriod_no() + "期" +
                                billInfo.getStart_date() + "至" + billInfo.getEnd_date());
                        mTvFeeName.setText(billInfo.getFee_name());
                        mTvBillNo.setText(billInfo.getOrders_no());
                        mTvPayType.setText(billInfo.getChannel_name());
                        // The discount is shown with a minus sign in front of the currency mark.
                        mTvDiscountAmount.setText("-￥" + billInfo.getDiscount_amount());
                        // pay_time is a timestamp, formatted to minute precision.
                        mTvPayTime.setText(DateUtils.formatTimestamp(billInfo.getPay_time(), "yyyy-MM-dd HH:mm"));
                    } else {
                        ToastUtils.showToast(activity, "数据解析异常");
                        finish();
                    }
                } else {
                    ToastUtils.showToast(activity, result.getErr_msg());
                    finish();
                }
            }

            // Network failures also close the page after the toast, since there is nothing to
            // show.
            public void showError(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());
                finish();
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
