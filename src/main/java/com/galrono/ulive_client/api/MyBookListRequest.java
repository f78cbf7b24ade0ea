/*
 * Requests one page of the user's reservations from the myDisReserve path, filtered by a status
 * int. The three fields are JSON-encoded, passed through CommonUtil2.encryptAesUrl into the
 * parameter, and sent by excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 我的预订
 *
 */
public class MyBookListRequest extends DyfdHttpRequest<MyBookListRequest.RequestParameter, RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/booking/myDisReserve";

    public MyBookListRequest() {
        super(URL);
    }


    public void request(String accessToken, int Page, int status, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("page", Page);
            // status is sent as given, with no range check.
            mJSONObject.put("status", status);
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
