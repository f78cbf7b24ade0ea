/*
 * Lists house tracking applications from /track/myLists, keyed by mobile number and page rather
 * than an access token, and sends the encrypted JSON text as the param value through excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

/**
 * 获取房源追踪列表
 */

public class HouseTrackApplyListRequest
        extends DyfdHttpRequest<HouseTrackApplyListRequest.RequestParameter,RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/track/myLists";

    public HouseTrackApplyListRequest() {
        super(URL);
    }


    public void request(String mobile,int page,HttpListener<RequestWrapEntity> callback) {
        try {
            // Both keys must be put before the encrypt call below, because only the text at that
            // moment is encrypted.
            mJSONObject.put("page",page);
            mJSONObject.put("mobile",mobile);

            parameter.setParam(ActivityUtils.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(callback);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String baseUrl) {
            super(baseUrl);
        }

    }
}
