// Stand-in for the WeChat SDK's callback (com.tencent.mm.opensdk.openapi). WeChat, the app that pays, is a billing
// service outside this build; see WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Implemented by the app's entry activity; IWXAPI.handleIntent hands it what WeChat sent. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
