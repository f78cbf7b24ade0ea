/*
 * Loads one page of repair records from /repair/list. request puts the token, page, page_size and
 * status into the inherited mJSONObject, then encrypts its JSON text with
 * CommonUtil2.encryptAesUrl onto parameter. excute then sends the request, and the listener gets a
 * RequestWrapEntity.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class RepairRecordRequest extends DyfdHttpRequest<RepairRecordRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/repair/list";

    public RepairRecordRequest() {
        super(URL);
    }

    /**
     * page, page_size and status are forwarded as given, with no range or value check here.
     */
    public void request(String accessToken,int page,int page_size,int status,HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("page",page);
            mJSONObject.put("page_size",page_size);
            mJSONObject.put("status",status);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
