// Stand-in for the WeChat SDK's request base (com.tencent.mm.opensdk.modelbase). WeChat, the app that pays, is a
// billing service outside this build; see openapi/WXAPIFactory.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** The command type, one of ConstantsAPI's. */
    public abstract int getType();
}
