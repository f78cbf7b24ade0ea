/*
 * Asks /waiter/add for data using only the access token, which is encoded into the GET param field
 * with source and version.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class FeedBackLoadRequest extends DyfdHttpRequest<FeedBackLoadRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/waiter/add";

    public FeedBackLoadRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * With access_token null, org.json drops the key, so the payload then holds only source and
     * version.
     */
    public void request(String access_token, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
