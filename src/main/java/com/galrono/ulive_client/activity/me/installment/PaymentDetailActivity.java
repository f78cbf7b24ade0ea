/*
 * Shows the repayment schedule of one installment order and lets the user open a repayment web
 * page. start passes the order id as "orders_id", and initTitleBar reads it and requests the
 * detail. On err_no 0, the callback fills the house name and the loan and remaining amounts,
 * rebuilds one row per repayment and stores repayment_url. That stored URL decides whether the pay
 * button is visible, whether a click opens WebViewActivity or shows a toast, and whether
 * reloadData fetches again.
 */
package com.galrono.ulive_client.activity.me.installment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.WebViewActivity;
import com.galrono.ulive_client.api.InstallmallDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.OrderInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.List;

public class PaymentDetailActivity extends BaseActivity {

    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_surplus_amount)
    TextView mTvSurplusAmount;
    @BindView(R.id.tv_loan_amount)
    TextView mTvLoanAmount;
    @BindView(R.id.ll_pay_warp_layout)
    LinearLayout mLlPayWarpLayout;
    @BindView(R.id.bt_pay)
    LayoutButton mBtPay;

    public static void start(Activity activity, int ordersId) {
        Intent intent = new Intent(activity, PaymentDetailActivity.class);
        intent.putExtra("orders_id", ordersId);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    private LayoutInflater mInflater;
    /**
     * Order id from the "orders_id" extra, or -1 when the extra is absent.
     */
    private int mOrdersId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        // The inflater must exist before requestDetail, because the success callback inflates the
        // schedule rows with it.
        this.mInflater = LayoutInflater.from(activity);
        titleBar.setTitleText("还款明细");
        mOrdersId = getIntent().getIntExtra("orders_id", -1);

        requestDetail();
    }

    private void requestDetail() {
        new InstallmallDetailRequest().request(AccountManager.getInstance(activity).getToken(), mOrdersId,
                new HttpListener() {
                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((ErrorObject) obj);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((RequestWrapEntity) obj);
                    }

                    @Override
                    public void onStart() {
                        showLoading("");
                    }

                    public void handleSuccess(RequestWrapEntity wrapEntity) {
                        dismissLoading();
                        // showLoadSuccess runs only on err_no 0. Any other value goes to
                        // showLoadFail with err_msg.
                        if (wrapEntity.getErr_no() == 0) {
                            showLoadSuccess();
                            // Reads the object under the "detail" key. When it is null, the header
                            // texts are skipped, but the schedule and the URL are still handled.
                            OrderInfo.PayDetail bean = wrapEntity.getSingleBean(OrderInfo.PayDetail.class, "detail");
                            if (bean != null) {
                                // Five parts joined with dashes: community A, building 3, unit 2,
                                // floor 5, house 501 give "A-3-2-5-501".
                                mTvRoomName.setText(bean.getCommunity_name() + "-" + bean.getBuilding_name() +
                                        "-" + bean.getUnit_name() + "-" + bean.getFloor_name() + "-" + bean.getHouse_no());
                                mTvLoanAmount.setText(bean.getLoan_amount());
                                mTvSurplusAmount.setText(bean.getSurplus_amount());
                            }

                            List<OrderInfo> items = wrapEntity.getBeanList(OrderInfo.class, "repayment_lists");
                            // Old rows are removed first, so a repeated request through reloadData
                            // replaces the schedule instead of appending to it.
                            mLlPayWarpLayout.removeAllViews();
                            for (int i = 0; i < items.size(); i++) {
                                OrderInfo item = items.get(i);
                                // attachToRoot is false so that the row gets the container's
                                // layout params; addView then attaches it.
                                final View view = mInflater.inflate(R.layout.view_payment_detail_item, mLlPayWarpLayout, false);
                                mLlPayWarpLayout.addView(view);
                                TextView tvRepaymentAmount = (TextView) view.findViewById(R.id.tv_repayment_amount);
                                TextView tvRepaymentDate = (TextView) view.findViewById(R.id.tv_repayment_date);
                                TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);

                                tvRepaymentAmount.setText(item.getRepayment_amount());
                                tvRepaymentDate.setText(item.getRepayment_date());
                                tvStatus.setText(item.getStatus());
                                // status_type 0 paints the status text red; other values keep the
                                // layout's color.
                                if (item.getStatus_type() == 0) {
                                    tvStatus.setTextColor(activity.getResources().getColor(R.color.color_ff5c5c));
                                }
                            }

                            // Stored in the field that onViewClicked and reloadData read. An empty
                            // or null value hides the button with GONE, so it takes no space.
                            mRepaymentUrl = wrapEntity.getStringDataByKey("repayment_url");
                            if (TextUtils.isEmpty(mRepaymentUrl)) {
                                mBtPay.setVisibility(View.GONE);
                            } else {
                                mBtPay.setVisibility(View.VISIBLE);
                            }

                        } else {
                            showLoadFail(-1, wrapEntity.getErr_msg());
                        }
                    }

                    public void handleFailure(ErrorObject errorObject) {
                        // On a network failure the load-state view shows the error with code -1
                        // before the dialog is dismissed.
                        showLoadFail(-1, errorObject.getError());
                        dismissLoading();
                    }
                });
    }

    /**
     * Starts empty, so before the first successful response a click shows a toast and reloadData
     * does nothing.
     */
    private String mRepaymentUrl = "";

    @Override
    protected void reloadData() {
        // Refetches only after a non-empty repayment URL has been received; with an empty URL,
        // nothing is reloaded.
        if (!TextUtils.isEmpty(mRepaymentUrl))
            requestDetail();
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.bt_pay)
    public void onViewClicked() {
        // Kept as a check even though the button is hidden when the URL is empty.
        if (TextUtils.isEmpty(mRepaymentUrl)) {
            ToastUtils.showToast(activity, "不可还款");
        } else {
            WebViewActivity.start(activity, mRepaymentUrl, "还款");
        }
    }
}
