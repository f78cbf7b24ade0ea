/*
 * Submits a signing id and SMS code to /esign/sign. The values are encoded together with the token
 * into the POST param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * Description:合同签名提交
 */

public class ContractSignCommitRequest extends DyfdHttpRequest<ContractSignCommitRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/esign/sign";

    public ContractSignCommitRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * sms_code is a String. In org.json, putting a null value removes the key, so a null code
     * leaves sms_code out of the payload instead of sending it as null.
     */
    public void request(String access_token, int signing_id, String sms_code, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("signing_id", signing_id);
            mJSONObject.put("sms_code", sms_code);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
