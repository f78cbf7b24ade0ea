/*
 * Loads one contract's detail from /signing/signingInfo by signing id, sending the token and id
 * encoded together in the GET param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * Description:合同详情
 */

public class ContractDetailRequest extends DyfdHttpRequest<ContractDetailRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/signing/signingInfo";

    public ContractDetailRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * The keys go into mJSONObject next to the source and version seeded by DyfdHttpRequest. The
     * whole object is serialised and encoded in one pass, and then excute passes the listener on
     * to the annotation request.
     */
    public void request(String access_token, int signing_id, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("signing_id", signing_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
