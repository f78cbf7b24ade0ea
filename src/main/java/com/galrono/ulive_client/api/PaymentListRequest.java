package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 我的账单列表
 *
 */
public class PaymentListRequest extends DyfdHttpRequest<HomeSearchInfoRequest.RequestParameter, RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/order/lists";

    public PaymentListRequest() {
        super(URL);
    }


    /**
     * Fetches one page of the bill list. The page is sent unchecked.
     */
    public void getPaymentListInfo(String accessToken, int Page, HttpListener<RequestWrapEntity> mHttpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("page", Page);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Sent whether or not the try succeeded.
        excute(mHttpListener);
    }


    /**
     * One page of the orders of one pay status (1 unpaid, 2 paid), for the order record tabs.
     */
    public void getPaymentListInfo(String accessToken, int Page, int status, HttpListener<RequestWrapEntity> mHttpListener) {

        try {

            mJSONObject.put("status", status);

        } catch (Exception e) {

            e.printStackTrace();
        }

        getPaymentListInfo(accessToken, Page, mHttpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param) {
            super(param);
        }
    }
}
