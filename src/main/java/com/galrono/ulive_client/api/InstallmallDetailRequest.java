/*
 * Requests the detail of one installment-mall order. It sends the access token and order id, as
 * JSON text passed through CommonUtil2.encryptAesUrl, to the zulemo repayment path.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 分期商城详情
 *
 */
public class InstallmallDetailRequest extends DyfdHttpRequest<InstallmallDetailRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/zulemo/repayment";

    public InstallmallDetailRequest() {
        super(URL);
    }


    public void request(String accessToken, int ordersId, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("orders_id", ordersId);
            // setParam must follow both puts, since the string it receives is a snapshot of
            // mJSONObject at this point.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
