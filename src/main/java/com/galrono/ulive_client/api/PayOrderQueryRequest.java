/*
 * Queries the state of one order by its number. The token and order number are JSON-encoded,
 * passed through CommonUtil2.encryptAesUrl into the parameter, and sent by excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class PayOrderQueryRequest extends DyfdHttpRequest<PayOrderQueryRequest.RequestParameter, RequestWrapEntity>{

    /**
     * The path is fee/query, not under pay/ like the other payment requests.
     */
    protected static final String URL = BaseUrl + "/fee/query";

    public PayOrderQueryRequest() {
        super(URL);
    }


    public void request(String accessToken, String orderSn, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            // orderSn is sent under orders_no, the key the pay requests also use.
            mJSONObject.put("orders_no", orderSn);

            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param) {
            super(param);
        }
    }

}
