// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Paying needs Alipay's app or its gateway
// servers, which are outside this build (billing): every payment answers at once, unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string; the answer is "resultStatus={code};memo={text};result={}". Here it is always
     * 4000 (not paid): no Alipay app or gateway can be reached.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
    }
}
