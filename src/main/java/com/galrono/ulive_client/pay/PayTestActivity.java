/*
 * Sets up a test screen with two tappable text views, one for each payment type. A tap stores the
 * chosen type in the shared PayConfig and then starts a payment through a PayDispatcher. Taps
 * reach onViewClicked through generated view binding. The listener passed to the dispatcher casts
 * the untyped callback values to a response entity or an error object before handing them on.
 */
package com.galrono.ulive_client.pay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.pay.entity.PayParams;
import com.galrono.ulive_client.pay.utils.PayConfig;
import com.galrono.ulive_client.pay.utils.PayDispatcher;
import com.galrono.ulive_client.pay.utils.UcfConstant;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

public class PayTestActivity extends BaseActivity {

    @BindView(R.id.tv_alipay_pay)
    TextView mTvAlipayPay;
    @BindView(R.id.tv_wx_pay)
    TextView mTvWxPay;
    @BindView(R.id.tv_result)
    TextView mTvResult;

    private PayDispatcher payManager;

    /**
     * Static entry point that opens this screen from another activity through the project's
     * startActivityForClass helper.
     */
    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, PayTestActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_pay;
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // The dispatcher takes this activity, so it is built here rather than at field
        // declaration. onViewClicked dereferences it, so this setup must have run before any tap.
        payManager = new PayDispatcher(this);
    }

    @OnClick({R.id.tv_alipay_pay, R.id.tv_wx_pay})
    public void onViewClicked(View view) {
        // The switch only records the chosen type in PayConfig. The pay call below runs for either
        // id after that value is stored.
        switch (view.getId()) {
            case R.id.tv_alipay_pay:
                PayConfig.setPayType(UcfConstant.PayType.ALIPAY);
                break;
            case R.id.tv_wx_pay:
                PayConfig.setPayType(UcfConstant.PayType.WX);
                break;
        }

        // The parameters are null. In the Alipay and WeChat channels, null PayParams skips the SDK
        // request and goes straight to polling the order status.
        payManager.pay((PayParams) null, new HttpListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                // The raw callback value is cast to RequestWrapEntity, so a value of any other
                // type would throw ClassCastException here.
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            public void handleSuccess(RequestWrapEntity response) {

            }

            public void handleFailure(ErrorObject error) {

            }

        });
    }

}
