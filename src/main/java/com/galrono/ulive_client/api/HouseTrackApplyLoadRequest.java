/*
 * Fetches data for the house tracking application form from /track/addTrack, sending only the
 * access token, encrypted as the param value, through excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

/**
 *     房源追踪申请   加载页
 */

public class HouseTrackApplyLoadRequest extends DyfdHttpRequest<HouseTrackApplyLoadRequest.RequestParameter,RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/track/addTrack";

    public HouseTrackApplyLoadRequest() {
        super(URL);
    }


    /**
     * Unlike the commit request, which posts its form fields to /track/doAddTrack, this one sends
     * just the token and uses the GET parameter type.
     */
    public void request(String access_token,HttpListener<RequestWrapEntity> callback) {
        try {
            mJSONObject.put("access_token", access_token);
            parameter.setParam(ActivityUtils.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            // A failure here is only printed; excute still sends.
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
