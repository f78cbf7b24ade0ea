/*
 * Posts a token and identity details to /esign/auth: name, card number, org_code_type and legal
 * name. All five are encoded together into the POST param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * Description:实名认证
 */

public class EsignAuthListRequest extends DyfdHttpRequest<EsignAuthListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/esign/auth";

    public EsignAuthListRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * Null Strings are dropped, because org.json removes a key whose value is null. For example, a
     * call with legal_name null sends the other four keys plus source and version. org_code_type
     * is an int, so it is always sent.
     */
    public void request(String access_token, String name, String card_no, int org_code_type, String legal_name, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("name", name);
            mJSONObject.put("card_no", card_no);
            mJSONObject.put("org_code_type", org_code_type);
            mJSONObject.put("legal_name", legal_name);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
