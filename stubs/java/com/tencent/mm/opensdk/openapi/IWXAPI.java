// Stand-in for the WeChat SDK's API (com.tencent.mm.opensdk.openapi). WeChat, the app that pays, is a billing service
// outside this build; see WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    /** Hands the request to WeChat; its answer comes back by starting the app's entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that started the entry activity and hands it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
