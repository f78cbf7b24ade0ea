// Stand-in for the WeChat SDK's payment request (com.tencent.mm.opensdk.modelpay). WeChat, the app that pays, is a
// billing service outside this build; see openapi/WXAPIFactory.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The prepaid order that WeChat is asked to pay, as the backend signed it. */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
