/*
 * Requests an STS response from the upload path of the file base URL. request puts no keys of its
 * own and encodes whatever mJSONObject already holds.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.galrono.ulive_client.utils.CommonUtil2;

public class ObtainStsRequest extends DyfdHttpRequest<ObtainStsRequest.RequestParameter, RequestWrapEntity> {

    /**
     * Built from ConfigUtils.getFileBaseUrl(), not from BaseUrl like the other requests.
     */
    protected static final String URL = ConfigUtils.getFileBaseUrl() + "/upload/sts";

    public ObtainStsRequest() {
        super(URL);
    }

    public void request(HttpListener<RequestWrapEntity> mHttpListener) {

        try {

            // No put comes before this, so the encrypted text reflects mJSONObject's current
            // contents only.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(mHttpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
