/*
 * Sends a request to the /bank/notice path under BaseUrl with no fields of its own: whatever
 * mJSONObject holds is encrypted into the single param value, then excute sends it and reports to
 * the callback.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

public class BinkNoticeLoadRequest extends
        DyfdHttpRequest<BinkNoticeLoadRequest.RequestParameter, RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/bank/notice";

    public BinkNoticeLoadRequest() {
        super(URL);
    }

    public void request(HttpListener<RequestWrapEntity> callback) {
        try {
            // Any exception from encrypting is only printed; excute below still runs.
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
