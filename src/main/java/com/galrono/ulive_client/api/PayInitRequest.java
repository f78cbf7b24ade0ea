/*
 * Starts payment for one order at pay/init. It sends the token, the order number and a fixed
 * scene_id as JSON, passed through CommonUtil2.encryptAesUrl into the parameter, then calls
 * excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *  开始支付
 * 
 */
public class PayInitRequest extends DyfdHttpRequest<PayInitRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/pay/init";

    public PayInitRequest() {
        super(URL);
    }

    /**
     * Starts payment for one order.
     */
    public void request(String accessToken, String ordersNo, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("orders_no", ordersNo);
            // scene_id is fixed at 6 and matches the value in PayCreateRequest and
            // PaySendCodeRequest.
            mJSONObject.put("scene_id", 6);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    /**
     * Uses the Post parameter base, as the other pay steps do.
     */
    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
