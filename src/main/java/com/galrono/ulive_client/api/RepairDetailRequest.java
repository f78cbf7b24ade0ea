/*
 * Fetches the details of one repair application from /repair/detail. request places the access
 * token and apply_id into the inherited mJSONObject and stores the AES-encrypted JSON text on
 * parameter. It then calls excute, which delivers a RequestWrapEntity to the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class RepairDetailRequest extends DyfdHttpRequest<RepairDetailRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/repair/detail";

    public RepairDetailRequest() {
        super(URL);
    }

    public void request(String accessToken,int apply_id,HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("apply_id",apply_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called outside the try, so a failure while building still leads to a request.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
