/*
 * Builds an address for the /esignNew/templateView path without calling excute: the token, item id
 * and type id go into mJSONObject, its encrypted text becomes the param value, and the encoded
 * request URL is returned as a string.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

public class ContractTemplateH5Request extends DyfdHttpRequest<ContractTemplateH5Request.RequestParameter,RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/esignNew/templateView";

    public ContractTemplateH5Request() {
        super(URL);
    }


    /**
     * Returns getmReuqestURL().getEncode() after the param is set; if encryption throws, the error
     * is only printed and the string is still returned.
     */
    public String getRequestURL(String access_token, int itemId, int typeId, HttpListener<RequestWrapEntity> callback) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("item_id", itemId);
            mJSONObject.put("type_id", typeId);
            parameter.setParam(ActivityUtils.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getmReuqestURL().getEncode();
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String baseUrl) {
            super(baseUrl);
        }

    }
}
