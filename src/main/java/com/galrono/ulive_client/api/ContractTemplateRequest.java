/*
 * Builds the /signing/template URL for a template id and returns it as a string. The token and id
 * are put into the shared payload and encoded into the GET param field before the URL is read.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * Description:合同模版
 */

public class ContractTemplateRequest extends DyfdHttpRequest<ContractTemplateRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/signing/template";

    public ContractTemplateRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * Builds the encoded template URL without sending the request.
     */
    public String request(String access_token, int id, HttpListener<RequestWrapEntity> listener) {
        // setParam runs before getmReuqestURL() is read, so the URL is taken only after the
        // encoded payload is set on the parameter. If encoding throws, the stack trace is printed
        // and a URL is still returned.
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("id", id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getmReuqestURL().getEncode();
    }
}
