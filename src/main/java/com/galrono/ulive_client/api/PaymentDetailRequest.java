/*
 * Requests the detail of one order from order/detail. The token and order id are JSON-encoded,
 * passed through CommonUtil2.encryptAesUrl into the parameter, and sent by excute with the
 * listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 账单详情
 *
 */
public class PaymentDetailRequest extends DyfdHttpRequest<BillDetailRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/order/detail";

    public PaymentDetailRequest() {
        super(URL);
    }


    public void request(String accessToken, int ordersId, HttpListener<RequestWrapEntity> mHttpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            // ordersId is an int, sent under orders_id without a check.
            mJSONObject.put("orders_id", ordersId);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(mHttpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
