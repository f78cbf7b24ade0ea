/*
 * Pays through the WeChat SDK, then confirms the result with the shared order polling. The
 * constructor creates the SDK API object and registers the app id. pay stores the listener,
 * registers a broadcast receiver for the response action, copies the parameters into a PayReq and
 * sends it to the WeChat app. The result comes back as a broadcast with a code: 0 starts order
 * polling, and other codes report a failure to the stored listener. Null parameters skip the SDK
 * and poll directly.
 */
package com.galrono.ulive_client.pay.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.pay.entity.PayParams;
import com.galrono.ulive_client.pay.entity.WxPayParams;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付渠道
 */

public class WxPayChannel extends BasePayChannel {

    private IWXAPI wxApi;
    private Activity activity;
    private HttpListener<RequestWrapEntity> listener;

    private WxPayReceiver resultReceiver;

    public WxPayChannel(Activity activity) {
        super(activity);
        this.activity = activity;
        //注册微信支付
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        // registerApp binds the API object to an app id, which has to happen before sendReq.
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Pairs with registerReceiver. When nothing is registered it only leaves the field null.
     */
    public void unregisterReceiver() {
        if (resultReceiver != null) {
            activity.unregisterReceiver(resultReceiver);
        }
        resultReceiver = null;
    }

    public void registerReceiver() {
        // The null check keeps repeated pay calls from registering a second receiver.
        if (resultReceiver == null) {
            resultReceiver = new WxPayReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.galrono.ulive_client.wxrespone");
            activity.registerReceiver(resultReceiver, filter);
        }
    }

    @Override
    public void pay(PayParams payParams, HttpListener<RequestWrapEntity> listener) {
        this.listener = listener;
        this.listener.onStart();
        if (payParams == null) {
            pollOrder("", this.listener);
        } else {
            registerReceiver();
            PayReq request = new PayReq();
            WxPayParams wxPayParams = (WxPayParams) payParams.getT();
            request.appId = wxPayParams.getApp_id();
            request.partnerId = wxPayParams.getMch_id();
            request.prepayId = wxPayParams.getPrepay_id();
            // The request's package field is filled from the extend_field value in the parameters.
            request.packageValue = wxPayParams.getExtend_field();
            request.nonceStr = wxPayParams.getNoncestr();
            request.timeStamp = wxPayParams.getTimestamp();
            request.sign = wxPayParams.getSign();
            // sendReq only hands the request to the WeChat app; the outcome arrives later through
            // WxPayReceiver.
            wxApi.sendReq(request);
        }
    }

    /**
     * 微信是否可用
     */
    public boolean isWxAppAvailable() {
        // Requires both an installed WeChat app and a supported API level at or above the SDK's
        // payment minimum.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    private class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galrono.ulive_client.wxrespone")) {
                // A missing extra reads as -1, which takes the failure branch with the generic
                // failure message.
                int errCode = intent.getIntExtra("wx_code", -1);
                //支付成功
                if (errCode == 0) {
                    RequestWrapEntity response = new RequestWrapEntity();
                    response.setErr_no(0);
                    // Polls with an empty number; the query actually sends the ordersNo stored by
                    // createOrder.
                    pollOrder("", listener);
                } else {
                    ErrorObject error = new ErrorObject();
                    error.setError_code(errCode);
                    // Code -2 gets a user-cancelled message and any other non-zero code a generic
                    // failure message. The numeric code stays in the error either way.
                    if (errCode == -2) {
                        error.setError("用户取消");
                    } else {
                        error.setError("支付失败");
                    }
                    listener.onFailure(error);
                }
            }
        }
    }

}
