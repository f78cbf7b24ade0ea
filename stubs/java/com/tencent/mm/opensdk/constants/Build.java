// Stand-in for the WeChat SDK's version constants (com.tencent.mm.opensdk.constants). WeChat, the app that pays, is a
// billing service outside this build; see openapi/WXAPIFactory.
package com.tencent.mm.opensdk.constants;

public final class Build {

    /** The lowest WeChat API level that can pay. */
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private Build() {
    }
}
