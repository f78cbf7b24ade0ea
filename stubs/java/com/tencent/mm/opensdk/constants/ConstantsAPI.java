// Stand-in for the WeChat SDK's command types (com.tencent.mm.opensdk.constants). WeChat, the app that pays, is a
// billing service outside this build; see openapi/WXAPIFactory.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    /** The type of a payment request and of its response. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
