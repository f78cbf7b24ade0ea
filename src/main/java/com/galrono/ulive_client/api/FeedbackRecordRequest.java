/*
 * Loads a page of feedback records from /waiter/lists by putting the access token and page number
 * into mJSONObject, encrypting its text into the param value and sending it with excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

/**
 * 租房反馈  反馈记录
 */

public class FeedbackRecordRequest extends DyfdHttpRequest<FeedbackRecordRequest.RequestParameter,RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/waiter/lists";

    public FeedbackRecordRequest() {
        super(URL);
    }

    public void feedbackRecords(String access_token,int page, HttpListener<RequestWrapEntity> callback) {
        try {
            mJSONObject.put("access_token", access_token);
            // The page number is passed through unchanged with no range check, so zero or negative
            // values reach the server as given.
            mJSONObject.put("page",page);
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
