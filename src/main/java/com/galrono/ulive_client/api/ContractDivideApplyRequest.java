/*
 * Posts a token and order id to /zulemo/create, with both values encoded into the POST param field
 * by CommonUtil2.encryptAesUrl.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * 用户合租同居人申请
 */
public class ContractDivideApplyRequest extends DyfdHttpRequest<ContractDivideApplyRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/zulemo/create";

    public ContractDivideApplyRequest() {
        super(URL);
    }

    /**
     * Because this extends the POST base, param, client_id and encrypt are all marked
     * HttpType.Post rather than Get.
     */
    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * orders_id is an int, so the key is always present in the payload; an id of 0 is sent as 0
     * and not left out.
     */
    public void request(String access_token, int orders_id, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("orders_id", orders_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
