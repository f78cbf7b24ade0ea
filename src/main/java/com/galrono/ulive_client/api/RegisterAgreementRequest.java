/*
 * Loads the registration agreement. request encodes mJSONObject without adding keys and sets a
 * cache policy that may use cached data when expired. It then calls excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.HttpCachePolicy;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 注册协议
 *
 */
public class RegisterAgreementRequest extends DyfdHttpRequest<RegisterAgreementRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/common/agreement";

    public RegisterAgreementRequest() {
        super(URL);
    }


    public void request(HttpListener<RequestWrapEntity> httpListener) {

        try {

            // No put comes before this, so the text is whatever mJSONObject already holds.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Set before excute so the policy is in place when the call runs.
        setmHttpCachePolicy(HttpCachePolicy.Cache_Policy_UseCacheWhenExpired);
        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
