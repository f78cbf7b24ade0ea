/*
 * Receives the WeChat SDK's callback after a payment and forwards the result as a broadcast.
 * onCreate hands the launching intent to the SDK, which calls back onResp. A pay response is
 * broadcast with its errCode, and the screen finishes on any response.
 */
package com.galrono.ulive_client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：WeChat 支付后启动本页，结果以广播 com.galrono.ulive_client.wxrespone（wx_code 为 errCode）交给 WxPayChannel。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.galrono.ulive_client.wxrespone");
            intent.putExtra("wx_code", resp.errCode);
            sendBroadcast(intent);
        }
        // Finishing outside the type check also closes the screen for responses that are not pay
        // results.
        finish();
    }
}
