/*
 * Shows the meter details for one house and lets the user submit an electricity top-up amount.
 * initTitleBar reads the house id from the intent, styles the amount hint and then calls
 * loadMeterInfo, which fills the text views from the server reply. A tap on the commit button goes
 * to onViewClicked. It rejects an empty, non-numeric or under-200 amount, sends the commit
 * request, and on success opens PayActivity with the returned order number. Both requests use the
 * account token and the same houseId. initTitleBar uses mEtInput, so the views must already be
 * bound when it runs.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.api.SmartMeterPayCommitRequest;
import com.galrono.ulive_client.api.SmartMeterPayLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 电表充值
 */
public class MeterPayActivity extends BaseActivity {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_unit_price)
    TextView mTvUnitPrice;
    @BindView(R.id.tv_current_electricity)
    TextView mTvCurrentElectricity;
    @BindView(R.id.tv_serial_no)
    TextView mTvSerialNo;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;

    /**
     * Read from the "house_id" extra and 0 when the extra is absent. It is sent with both the load
     * and the commit request.
     */
    private int houseId;

    /**
     * The extra key must match the one initTitleBar reads back, or houseId silently falls back to
     * 0.
     */
    public static void start(Activity context, int houseId) {
        Intent intent = new Intent(context, MeterPayActivity.class);
        intent.putExtra("house_id", houseId);
        CommonUtil2.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meter_pay;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("电表充值");
        // This is read before loadMeterInfo at the end of this method, because the load request
        // sends it.
        houseId = getIntent().getIntExtra("house_id", 0);
        SpannableString ss = new SpannableString("请输入充值金额");
        // The second argument makes 20 a dip size. The span covers only the hint, so typed text
        // keeps the field's own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
        mEtInput.setHintTextColor(getResources().getColor(R.color.text_999999));
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtInput.setHint(new SpannedString(ss));

        loadMeterInfo();
    }

    /**
     * 加载电表信息
     */
    private void loadMeterInfo() {
        SmartMeterPayLoadRequest request = new SmartMeterPayLoadRequest();
        // onStart shows the loading view, and both result helpers dismiss it before doing anything
        // else, so the spinner clears on either outcome.
        request.request(AccountManager.getInstance(activity).getToken(), houseId, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object respond) {
                showMeterInfo((RequestWrapEntity) respond);
            }

            @Override
            public void onFailure(Object errorObject) {
                showLoadError((ErrorObject) errorObject);
            }


            // An err_no of 0 counts as success. Any other code goes first to handleTokenError, and
            // the server message is toasted only if that returns false. The room line joins four
            // fields with "-", for example community, building, unit and house number.
            public void showMeterInfo(RequestWrapEntity wrapEntity) {
                dismissLoading();
                int errorNo = wrapEntity.getErr_no();
                if (errorNo == 0) {
                    String electric_serial_no = wrapEntity.getStringDataByKey("electric_serial_no");
                    String current_electricity = wrapEntity.getStringDataByKey("current_electricity");
                    String unit_price = wrapEntity.getStringDataByKey("unit_price");
                    mTvSerialNo.setText("电表序列号：" + electric_serial_no);
                    mTvCurrentElectricity.setText("剩余电量：" + current_electricity + "度");
                    // Html.fromHtml colours only the price red inside the parentheses, for example
                    // "(0.6元/度)" with 0.6 in red.
                    mTvUnitPrice.setText(Html.fromHtml("(<font color='#ff5c5c'>" + unit_price + "</font>元/度)"));
                    mTvRoomName.setText(wrapEntity.getStringDataByKey("community_name") + "-" + wrapEntity.getStringDataByKey("building_name") + "-" +
                            wrapEntity.getStringDataByKey("unit_name") + "-" + wrapEntity.getStringDataByKey("house_no"));
                    mTvName.setText(wrapEntity.getStringDataByKey("user_name"));
                } else if (!handleTokenError(errorNo)) {
                    ToastUtils.showToast(activity, wrapEntity.getErr_msg());
                }
            }

            // Network-level failure: the spinner is dismissed and the error text is toasted,
            // leaving the fields as they were.
            public void showLoadError(ErrorObject errorObject) {
                dismissLoading();
                ToastUtils.showToast(activity, errorObject.getError());
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    /**
     * Created on the first valid tap and reused for later commits.
     */
    private SmartMeterPayCommitRequest commitRequest;

    @OnClick(R.id.bt_commit)
    public void onViewClicked() {
        // Trimmed so that surrounding spaces neither fail the empty check nor break parsing.
        String amount = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(activity, "请输入金额");
            return;
        }

        double value;
        // Text such as "abc" throws NumberFormatException here and gets the same toast as an empty
        // field.
        try {
            value = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(activity, "请输入金额");
            return;
        }
        // "199.5" is rejected and "200" passes. The parsed value is used only for this check,
        // because the commit sends the trimmed text as typed, so "200.00" goes out unchanged.
        if (value < 200) {
            ToastUtils.showToast(activity, "充值起冲200元");
            return;
        }

        if (commitRequest == null) {
            commitRequest = new SmartMeterPayCommitRequest();
        }

        // amount is passed to PayActivity as well, so the payment screen shows the same string
        // that was committed.
        commitRequest.request(AccountManager.getInstance(activity).getToken(), houseId, amount, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object respond) {
                handleCommitResult((RequestWrapEntity) respond);
            }

            @Override
            public void onFailure(Object errorObject) {
                handleCommitError((ErrorObject) errorObject);
            }

            public void handleCommitResult(RequestWrapEntity wrapEntity) {
                dismissLoading();
                int errorNo = wrapEntity.getErr_no();
                // Unlike the load path, a non-zero err_no here is toasted directly without going
                // through handleTokenError.
                if (errorNo == 0) {
                    String orderNo = wrapEntity.getStringDataByKey("orders_no");
                    PayActivity.start(activity, amount, "", orderNo);
                } else {
                    ToastUtils.showToast(activity, wrapEntity.getErr_msg());
                }
            }

            public void handleCommitError(ErrorObject errorObject) {
                dismissLoading();
                ToastUtils.showToast(activity, errorObject.getError());
            }
        });
    }

    @Override
    protected void releaseResources() {

    }
}
