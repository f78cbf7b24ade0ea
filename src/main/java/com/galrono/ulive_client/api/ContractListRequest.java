/*
 * Loads a page of contracts from /signing/info, filtered by signing_status, with the token, page
 * and status encoded into the GET param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * Description:我的合同列表
 */

public class ContractListRequest extends DyfdHttpRequest<ContractListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/signing/info";

    public ContractListRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * Calling this again on the same instance replaces the earlier page and signing_status values
     * under the same keys instead of adding new ones. The payload is serialised and encoded again
     * on each call.
     */
    public void request(String access_token, int page, int signing_status, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("page", page);
            mJSONObject.put("signing_status", signing_status);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
