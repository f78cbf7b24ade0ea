/*
 * Shows the details of one payment. start() launches the screen with a bill id, initTitleBar reads
 * that id and sends a PaymentDetailRequest with the user's token, and the listener fills the bound
 * text views and a list of installment rows from the response. A loading indicator is shown in
 * onStart and dismissed on either outcome. A non-zero error code or a request failure shows a
 * toast and closes the screen. reloadData and releaseResources do nothing, so the details are
 * loaded only once per screen.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.PaymentDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.PaymentDetailInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.ChineseNumbers;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.utils.CommonUtil2;

import java.util.List;

public class PaymentDetailActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_pay_status)
    TextView tv_pay_status;
    @BindView(R.id.tv_period_time)
    TextView tv_period_time;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_bill_no)
    TextView tv_bill_no;
    @BindView(R.id.tv_discount_amount)
    TextView tv_discount_amount;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * If the launching intent carries no "id" extra, this is 0 and the request is still sent with
     * 0.
     */
    private int billId;
    private List<PaymentDetailInfo.Orders.Sub_orders> subOrders;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paymentlist_detail;
    }

    /**
     * The "id" extra key must match the key that initTitleBar reads.
     */
    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, PaymentDetailActivity.class);
        intent.putExtra("id", id);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }


    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // The request is sent from this hook right after the id is read, and its callbacks write
        // to the bound view fields.
        billId = getIntent().getIntExtra("id", 0);
        requestDetail();

        // The back icon only closes the screen and does not send any result back.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void requestDetail() {
        // The callbacks cast their argument to ErrorObject or RequestWrapEntity, so the request
        // must deliver exactly those types.
        new PaymentDetailRequest().request(
                AccountManager.getInstance(activity).getToken(),
                billId,
                new HttpListener() {
                    @Override
                    public void onFailure(Object t) {
                        ErrorObject error = (ErrorObject) t;
                        handleFailure(error);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        RequestWrapEntity request = (RequestWrapEntity) t;
                        handleSuccess(request);
                    }

                    @Override
                    public void onStart() {

                        showLoading("");
                    }

                    public void handleSuccess(RequestWrapEntity t) {
                        dismissLoading();
                        // An err_no of 0 marks success. Any other value shows err_msg as a toast
                        // and finishes the activity.
                        if (t.getErr_no() == 0) {
                            PaymentDetailInfo info =
                                    JSON.parseObject(t.getData(), PaymentDetailInfo.class);
                            // If parsing yields null, nothing is filled in and the screen stays
                            // open with the loading indicator already dismissed.
                            if (info != null) {
                                subOrders = info.getOrders().getSub_orders();
                                // Each text field falls back to a dash when its value is empty.
                                // For example, a total of "120.00" shows as "￥120.00", while an
                                // empty total shows "￥ -".
                                if (!TextUtils.isEmpty(info.getOrders().getOrders_total_amount())) {
                                    tv_money.setText("￥" + info.getOrders().getOrders_total_amount());
                                } else {
                                    tv_money.setText("￥ -");
                                }
                                if (!TextUtils.isEmpty(info.getPay_log().getPay_time())) {
                                    // pay_time goes through DateUtils.formatTimestamp with the
                                    // pattern "yyyy-MM-dd HH:mm" before the label is prefixed.
                                    tv_period_time.setText("交易时间：" + DateUtils.formatTimestamp(info.getPay_log().getPay_time(), "yyyy-MM-dd HH:mm"));
                                } else {
                                    tv_period_time.setText("交易时间：-");
                                }
                                if (!TextUtils.isEmpty(info.getPay_log().getChannel_name())) {
                                    tv_pay_type.setText(info.getPay_log().getChannel_name());
                                } else {
                                    tv_pay_type.setText("-");
                                }
                                if (!TextUtils.isEmpty(info.getPay_log().getOut_orders_no())) {
                                    tv_bill_no.setText(info.getPay_log().getOut_orders_no());
                                } else {
                                    tv_bill_no.setText("-");
                                }
                                // The discount is read by key from the raw response data, not from
                                // the parsed PaymentDetailInfo. Any non-zero value is shown
                                // negated as an absolute amount, so both -15.5 and 15.5 display as
                                // "-￥15.5". Zero displays as "-".
                                Double amount = t.getDoubleDataByKey("discount_amount");
                                if (amount != 0) {
                                    tv_discount_amount.setText("-￥" + Math.abs(amount));
                                } else {
                                    tv_discount_amount.setText("-");
                                }
                                // Rows are rebuilt only when sub-orders exist. When the list is
                                // empty or null, whatever rows ll_list already holds are left in
                                // place.
                                if (subOrders != null && subOrders.size() > 0) {
                                    ll_list.removeAllViews();
                                    for (int i = 0; i < subOrders.size(); i++) {
                                        PaymentDetailInfo.Orders.Sub_orders payLogs = subOrders.get(i);
                                        // The row is inflated with the container as its parent but
                                        // not attached to it, so the container's layout params
                                        // apply, and it is then added by hand.
                                        View view = LayoutInflater.from(activity).inflate(R.layout.view_bill_pay_list, ll_list, false);
                                        ll_list.addView(view);
                                        TextView view_line = (TextView) view.findViewById(R.id.tv_first);
                                        // The first sub-order is labelled 首期. Each later row is
                                        // labelled with ChineseNumbers.fromInt(i + 1) followed by
                                        // 期, so index 2 uses fromInt(3). Every label then adds the
                                        // order type and the "¥" amount, separated by two spaces.
                                        if (i == 0) {
                                            view_line.setText("首期" + "  " + payLogs.getOrder_type() + "  " + "¥" + payLogs.getTotal_amount());
                                        } else {
                                            view_line.setText(ChineseNumbers.fromInt(i + 1) + "期" + "  " + payLogs.getOrder_type() + "  " + "¥" + payLogs.getTotal_amount());
                                        }

                                    }
                                }

                            }
                        } else {
                            ToastUtils.showMessage(activity, t.getErr_msg());
                            finish();
                        }
                    }

                    // A transport failure is treated like an error response: the loading indicator
                    // is dismissed, the error text is shown as a toast, and the screen is closed.
                    public void handleFailure(ErrorObject t) {
                        dismissLoading();
                        ToastUtils.showMessage(activity, t.getError());
                        finish();
                    }
                });
    }
}
