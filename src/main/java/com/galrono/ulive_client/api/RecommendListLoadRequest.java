/*
 * Loads the recommendation list from /tg/lists. No field is put here, so the param value is the
 * encrypted text of whatever mJSONObject already holds when request is called; excute then sends
 * it and reports to the callback.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

/**
    推荐列表
 */

public class RecommendListLoadRequest
        extends DyfdHttpRequest<RecommendListLoadRequest.RequestParameter, RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/tg/lists";

    public RecommendListLoadRequest() {
        super(URL);
    }

    public void request(HttpListener<RequestWrapEntity> callback) {
        try {
            // Exceptions from encryption are printed and swallowed, so the callback still receives
            // the outcome of excute.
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
