/*
 * Sends a token, id and describe text to /waiter/doAdd, encoded together into the param field of a
 * GET request.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class FeedBackCommitRequest extends DyfdHttpRequest<FeedBackCommitRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/waiter/doAdd";

    public FeedBackCommitRequest() {
        super(URL);
    }

    /**
     * Because this extends the GET base, the describe text is sent only inside the encoded param,
     * not as a field of its own.
     */
    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * A null describe removes that key from the payload, as org.json does with any null value.
     */
    public void request(String access_token, int id, String describe, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("id", id);
            mJSONObject.put("describe", describe);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
