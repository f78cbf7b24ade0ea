/*
 * Sends an access_token and apply_id body to /repair/cancel, the same address RepairCancelRequest
 * uses, through the same flow. The keys go into the inherited mJSONObject, and
 * CommonUtil2.encryptAesUrl turns the JSON text into the value set on parameter. excute then
 * reports a RequestWrapEntity to the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class RepairDeleteRequest extends DyfdHttpRequest<RepairRecordRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/repair/cancel";

    public RepairDeleteRequest() {
        super(URL);
    }

    public void request(String accessToken,int apply_id,HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("apply_id",apply_id);
            // Encrypts only after both keys are set, so neither is missing from the sent string.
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
