// Stand-in for the WeChat SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory). WeChat, the app that pays, is a billing
// service that can't be had here (the served SDK only hands requests to an installed WeChat). This one answers every
// payment unpaid: sendReq of a PayReq starts the app's wxapi.WXPayEntryActivity, as WeChat does, with a failed pay
// response, which handleIntent hands to onResp. Nothing here answers a payment as done.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_stand_in_type";
    private static final String EXTRA_CODE = "wxapi_stand_in_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /** No WeChat app is installed here. */
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_CODE, -1)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_CODE, -1)));
                return true;
            }
        };
    }
}
