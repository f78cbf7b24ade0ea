// Stand-in for the WeChat SDK's response base (com.tencent.mm.opensdk.modelbase). WeChat, the app that pays, is a
// billing service outside this build; see openapi/WXAPIFactory.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    /** 0 done, -1 failed, -2 cancelled by the user. */
    public int errCode;

    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /** The command type of the request answered, one of ConstantsAPI's. */
    public int getType() {
        return type;
    }
}
