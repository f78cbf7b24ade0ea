/*
 * Confirms a payment with an SMS code. request puts the token, order number, a fixed scene id, the
 * mode, the card and the code into mJSONObject. It passes the JSON text through
 * CommonUtil2.encryptAesUrl into the parameter and sends it via excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *  二次支付
 *
 */
public class PayCreateRequest extends DyfdHttpRequest<PayCreateRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/pay/create";

    public PayCreateRequest() {
        super(URL);
    }

    public void request(String accessToken, String orderSn, int modeId, int cardId, String smsCode, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            // orderSn is sent under the key orders_no.
            mJSONObject.put("orders_no", orderSn);
            // scene_id is always 6 here, the same value PayInitRequest and PaySendCodeRequest
            // send.
            mJSONObject.put("scene_id", 6);
            mJSONObject.put("mode_id", modeId);
            mJSONObject.put("card_id", cardId);
            mJSONObject.put("sms_code", smsCode);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    /**
     * Extends the Post parameter class, like the other payment-step requests.
     */
    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
