/*
 * Posts a token and signing id to /esign/code. The pair joins the shared JSON payload, is encoded
 * with CommonUtil2.encryptAesUrl and is sent in the POST param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class ContractLoadSmsCodeRequest extends DyfdHttpRequest<ContractLoadSmsCodeRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/esign/code";

    public ContractLoadSmsCodeRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * Only param carries these values. client_id and encrypt come unchanged from the POST
     * parameter base.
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
