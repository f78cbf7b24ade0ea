/*
 * Requests one page of the user's appointments from the myDisBooking path. The token, page, phone
 * and an is_look flag are encoded as JSON, passed through CommonUtil2.encryptAesUrl, and sent by
 * excute with the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 我的预约
 *
 */
public class MyAppointListRequest extends DyfdHttpRequest<MyAppointListRequest.RequestParameter, RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/booking/myDisBooking";

    public MyAppointListRequest() {
        super(URL);
    }


    public void request(String accessToken, int Page, String mobile, int isLook, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("page", Page);
            mJSONObject.put("mobile", mobile);
            // isLook is an int and is sent unchanged under is_look; no value is checked here.
            mJSONObject.put("is_look", isLook);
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
