/*
 * Fetches one feedback entry from /waiter/details: the access token and entry id are put into
 * mJSONObject, whose encrypted text becomes the param value before excute sends the request and
 * reports to the callback.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

/**
 * 租房反馈   反馈详情
 */

public class FeedbackDetailRequest extends DyfdHttpRequest<FeedbackDetailRequest.RequestParameter, RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/waiter/details";

    public FeedbackDetailRequest() {
        super(URL);
    }

    public void feedbackDetail(String access_token, int id, HttpListener<RequestWrapEntity> callback) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("id", id);
            // Only the JSON text present at this moment is encrypted, so both put calls must come
            // first.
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
